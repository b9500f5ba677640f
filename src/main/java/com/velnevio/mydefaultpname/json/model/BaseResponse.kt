/*
 * Every parameter has a default, so Kotlin adds a no-argument constructor and Gson keeps those
 * defaults for absent keys.
 */
package com.velnevio.mydefaultpname.json.model

import com.google.gson.annotations.SerializedName

/**
 * One page of a paged mobile API list: the rows and the path of the next page, empty on the last.
 */
data class BaseResponse<T>(
    @SerializedName("data") val data: List<T> = emptyList(),
    @SerializedName("paging") val paging: Paging = Paging()
) {
    data class Paging(@SerializedName("next") val next: String = "")
}
