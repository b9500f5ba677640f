/*
 * Gson model for one selectable label in a multi-select list.
 */
package com.velnevio.mydefaultpname.attendees.profileEditor

import com.google.gson.annotations.SerializedName

data class MultiSelectItem(
    @SerializedName("label")
    val label: String
)
