package com.velnevio.mydefaultpname.json.model

import com.google.gson.annotations.SerializedName

/**
 * Answer of the event token request: the token that authorises the mobile API calls of one event.
 * Gson leaves an absent key null.
 */
data class EventTokenResponse(
    @SerializedName("eventToken") val eventToken: String? = null,
    @SerializedName("token") val token: String? = null
)
