/*
 * Gson fills the fields by their serialized names, and toString is the text the scanner displays.
 */
package com.velnevio.mydefaultpname.presentations.checkins

import com.google.gson.annotations.SerializedName

/**
 * How full a presentation's room is, as the check-in docking answer gives it. The scanner shows it
 * through toString: the server's message, or the seat count when there is none.
 */
data class CheckInStatus(
    @SerializedName("presentationID") val presentationID: String?,
    @SerializedName("checkedIn") val checkedIn: Int,
    @SerializedName("capacity") val capacity: Int,
    @SerializedName("status") val status: String?,
    @SerializedName("msg") val msg: String?
) {
    /**
     * A null or empty msg falls back to the count, so checkedIn 12 and capacity 40 give "12 / 40".
     */
    override fun toString(): String = if (!msg.isNullOrEmpty()) msg else "$checkedIn / $capacity"
}
