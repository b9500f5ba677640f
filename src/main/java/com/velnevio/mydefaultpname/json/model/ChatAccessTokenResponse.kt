/*
 * token has no backing field, so Gson fills only accessToken from the JSON and token mirrors it.
 */
package com.velnevio.mydefaultpname.json.model

import com.google.gson.annotations.SerializedName

/**
 * Answer of the chat token request; the chat code reads the access token under both names.
 */
data class ChatAccessTokenResponse(
    @SerializedName("accessToken") val accessToken: String? = null
) {
    val token: String?
        get() = accessToken
}
