package com.velnevio.mydefaultpname.json.model.eventinfo

import com.google.gson.annotations.SerializedName

/**
 * The event's refresh intervals in milliseconds; an interval the server leaves out stays null.
 */
data class EventInfoResponse(
    @SerializedName("updateFrequency") val updateFrequency: Long? = null,
    @SerializedName("appUsersUpdateFrequency") val appUsersUpdateFrequency: Long? = null,
    @SerializedName("exhibitorsUpdateFrequency") val exhibitorsUpdateFrequency: Long? = null
)
