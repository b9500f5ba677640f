/*
 * Gson model of the server's reply to a scanned badge: action, numeric status and message.
 */
package com.velnevio.mydefaultpname.badges

import com.google.gson.annotations.SerializedName

data class QRBadgeResponse(
    @SerializedName("action")
    val action: String,
    @SerializedName("transactionStatus")
    val transactionStatus: Int,
    @SerializedName("transactionMessage")
    val transactionMessage: String
)
