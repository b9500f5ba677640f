/*
 * Gson model of profile editor mode and pages; missing fields keep their defaults.
 */
package com.velnevio.mydefaultpname.attendees.profileEditor

import com.google.gson.annotations.SerializedName

data class ProfileEditorData(
    @SerializedName("mode")
    val mode: Int = 0,
    @SerializedName("pages")
    val pages: List<Page> = emptyList()
)
