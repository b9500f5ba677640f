/*
 * Gson maps JSON keys one-to-one onto these fields: page colours as hex strings, an optional
 * instructions text (the only nullable field), a title and a list of Subpage entries.
 */
package com.velnevio.mydefaultpname.attendees.profileEditor

import com.google.gson.annotations.SerializedName

data class Page(
    @SerializedName("bgHexColor") val bgHexColor: String,
    @SerializedName("headingBgHexColor") val headingBgHexColor: String,
    @SerializedName("headingFgHexColor") val headingFgHexColor: String,
    @SerializedName("instructions") val instructions: String?,
    @SerializedName("instructionsFgHexColor") val instructionsFgHexColor: String,
    @SerializedName("subpages") val subpages: List<Subpage>,
    @SerializedName("title") val title: String
)
