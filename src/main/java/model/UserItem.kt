package model

import com.google.gson.annotations.SerializedName

/**
 * One user of the paged user list, as the users API gives it.
 */
data class UserItem(
    @SerializedName("id") val id: Int,
    @SerializedName("email") val email: String?,
    @SerializedName("firstName") val firstName: String?,
    @SerializedName("lastName") val lastName: String?
)
