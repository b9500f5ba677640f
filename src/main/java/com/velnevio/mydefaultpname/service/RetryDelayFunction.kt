/*
 * Counts each upstream error in a shared counter and answers with a fixed delay timer before the
 * next retry, throwing once more than three errors have arrived.
 */
package com.velnevio.mydefaultpname.service

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

class RetryDelayFunction(@JvmField val retryCount: Ref.IntRef) : Function<Throwable, Flowable<Long>> {
    override fun apply(it: Throwable): Flowable<Long> {
        retryCount.element++
        if (retryCount.element > 3) throw Exception()
        return Flowable.timer(RetryWrapper.RETRY_DELAY_MILLIS, TimeUnit.MILLISECONDS)
    }
}
