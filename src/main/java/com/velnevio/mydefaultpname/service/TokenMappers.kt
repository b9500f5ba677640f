/*
 * Stateless RxJava functions, so every worker shares one instance of each. The two Result mappers
 * end a Single chain in a WorkManager Result, and they turn any error into a retry rather than a
 * failure.
 */
package com.velnevio.mydefaultpname.service

import androidx.work.ListenableWorker.Result
import com.velnevio.mydefaultpname.json.model.EventTokenResponse
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

/**
 * The steps the token workers apply to a fetched event token.
 */
object TokenMappers {

    /**
     * A token that came back asks for the chat sync; an empty answer asks for nothing.
     */
    @JvmField
    val mapToken = Function<EventTokenResponse, Int> { response ->
        if (response.eventToken.isNullOrEmpty() && response.token.isNullOrEmpty()) {
            // NONE comes only when both fields are null or empty; either token being present gives
            // SYNC.
            TokenSyncObligation.NONE
        } else {
            TokenSyncObligation.SYNC
        }
    }

    /**
     * A fetched token ends the token work successfully.
     */
    @JvmField
    val flatMapSuccess = Function<EventTokenResponse, SingleSource<Result>> { Single.just(Result.success()) }

    /**
     * A failed fetch is asked again later.
     */
    @JvmField
    val onErrorFallback = Function<Throwable, SingleSource<Result>> { Single.just(Result.retry()) }
}
