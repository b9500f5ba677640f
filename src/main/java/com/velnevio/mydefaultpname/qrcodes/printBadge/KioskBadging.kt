/*
 * Holds badge display settings mapped from JSON by Gson; all four fields are private, and only the
 * message can be read, through getMsg.
 */
package com.velnevio.mydefaultpname.qrcodes.printBadge

import com.google.gson.annotations.SerializedName

data class KioskBadging(
    @SerializedName("textColor") private val textColor: String,
    @SerializedName("bgColor") private val bgColor: String,
    @SerializedName("displayDuration") private val displayDuration: String,
    @SerializedName("msg") private val msg: String) {
    fun getMsg(): String {
        return msg
    }
}
