package com.velnevio.mydefaultpname.architecture.data.entity.remote.user

import com.google.gson.annotations.SerializedName
import model.UserItem

/**
 * One page of the user list; [user] holds the users of that page.
 */
data class UserResponse(
    @SerializedName("page") val page: Int = 0,
    @SerializedName("totalPages") val totalPages: Int = 0,
    @SerializedName("user") val user: List<UserItem> = emptyList()
)
