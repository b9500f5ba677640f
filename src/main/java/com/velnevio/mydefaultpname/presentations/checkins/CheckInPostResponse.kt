package com.velnevio.mydefaultpname.presentations.checkins

import com.google.gson.annotations.SerializedName

/**
 * The server's answer to a check-in scan: status "1" when the attendee was checked in, and the
 * message to show.
 */
data class CheckInPostResponse(
    @SerializedName("status") val status: String?,
    @SerializedName("msg") val msg: String?
)
