/*
 * Serves as a retryWhen handler that sends every error through one RetryDelayFunction, so a single
 * counter limits the retries across all attempts.
 */
package com.velnevio.mydefaultpname.service

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import kotlin.jvm.internal.Ref

class RetryWrapper(@JvmField val retryCount: Ref.IntRef) : Function<Flowable<Throwable>, Flowable<Long>> {

    override fun apply(it: Flowable<Throwable>): Flowable<Long> = it.flatMap(RetryDelayFunction(retryCount))

    companion object {
        // Delay between retries, used by RetryDelayFunction.
        const val RETRY_DELAY_MILLIS = 5000L
    }
}
