/*
 * Gson model of an access token response that maps PascalCase JSON keys onto Kotlin properties.
 */
package com.velnevio.mydefaultpname.json.model.token

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so callers must handle a key missing from the JSON, which leaves its
 * property null.
 */
data class AccessTokenResponse(
    @SerializedName("AccessToken") val accessToken: String?,
    @SerializedName("TokenType") val tokenType: String?,
    @SerializedName("AccountID") val accountId: String?,
    @SerializedName("AccountKey") val accountKey: String?,
    @SerializedName("EventID") val eventId: String?,
    @SerializedName("EventKey") val eventKey: String?,
    @SerializedName("AccessLevel") val accessLevel: String?,
    @SerializedName("RegType") val regType: String?,
    @SerializedName("FirstName") val firstName: String?,
    @SerializedName("LastName") val lastName: String?
)
