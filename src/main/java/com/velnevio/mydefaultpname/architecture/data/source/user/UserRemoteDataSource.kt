package com.velnevio.mydefaultpname.architecture.data.source.user

import io.reactivex.rxjava3.core.Single

/** The users that the server lists, one page at a time. */
interface UserRemoteDataSource {
    fun getUsers(page: String): Single<*>
}
