/*
 * Declares the fetch of one page of users, with the page given as a string.
 */
package com.velnevio.mydefaultpname.architecture.data.source.user

import io.reactivex.rxjava3.core.Single

/**
 * The server side of the user list: one page of users (the ApiService's user list response).
 */
interface UserRemoteDataSource {
    fun getUsers(page: String): Single<*>
}
