package model

import com.google.gson.annotations.SerializedName

/**
 * One user of the user list page.
 */
data class UserItem(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("email") val email: String? = null,
    @SerializedName("firstName") val firstName: String? = null,
    @SerializedName("lastName") val lastName: String? = null,
    @SerializedName("avatar") val avatar: String? = null
)
