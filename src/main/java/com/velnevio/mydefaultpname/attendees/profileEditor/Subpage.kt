package com.velnevio.mydefaultpname.attendees.profileEditor

import com.google.gson.annotations.SerializedName

/**
 * One section of an editor page; its colour tints the options checked in it.
 */
data class Subpage(
    @SerializedName("hexColor") val hexColor: String
)
