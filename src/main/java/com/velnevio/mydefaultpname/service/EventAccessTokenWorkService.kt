/*
 * A WorkManager job that fetches an event token for the eventId and accountId in its input data
 * and turns the outcome into a Result through TokenMappers. Injection happens in init, so
 * tokenRepository is set before createWork uses it.
 */
package com.velnevio.mydefaultpname.service

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import com.velnevio.mydefaultpname.repository.EventTokenRepository
import injection.injectMessageDisplayer
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class EventAccessTokenWorkService(
    context: Context,
    param: WorkerParameters,
) : RxWorker(context, param) {
    @Inject
    lateinit var tokenRepository: EventTokenRepository
    lateinit var eventId: String
    lateinit var accountId: String


    init {
        context.injectMessageDisplayer(this)
    }


    override fun createWork(): Single<Result> {
        // Both input keys are required. A missing key throws NullPointerException before any
        // request is made.
        eventId = inputData.getString("eventId")!!
        accountId = inputData.getString("accountId")!!
        return tokenRepository
            .fetchEventToken(eventId, accountId)
            .flatMap(TokenMappers.flatMapSuccess)
            .onErrorResumeNext(TokenMappers.onErrorFallback)

    }

}
