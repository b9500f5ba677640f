package com.velnevio.mydefaultpname.attendees.profileEditor

import com.google.gson.annotations.SerializedName

/**
 * One section of an editor page: a ribbon to pick (type "ribbon"), options to tick (type
 * "multiSelect") or one option that must be chosen (type "select"). Its colour tints the ticked
 * options.
 */
data class Subpage(
    @SerializedName("hexColor") val hexColor: String,
    @SerializedName("title") val title: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("items") val items: List<MultiSelectItem>?
)
