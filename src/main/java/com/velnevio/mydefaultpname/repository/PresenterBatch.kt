/*
 * For each error of a retried stream, decides whether another attempt follows. The counter lives
 * in a shared Ref.IntRef, so successive errors see its running value rather than a fresh copy.
 */
package com.velnevio.mydefaultpname.repository

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import kotlin.jvm.internal.Ref
import org.reactivestreams.Publisher

/**
 * Immediate retry step used by [RetryFlatMapper]: while [retryCounter] is below 3 it is
 * incremented and the request is made again at once; after that the error goes downstream.
 */
internal class PresenterBatch(
    private val retryCounter: Ref.IntRef
) : Function<Throwable, Publisher<out Any>> {
    override fun apply(throwable: Throwable): Publisher<out Any> {
        // Starting from 0, errors one to three raise the counter to 1, 2 and 3, and each emits
        // that value. The fourth error finds 3 and is passed on.
        if (retryCounter.element < 3) {
            retryCounter.element++
            return Flowable.just(retryCounter.element)
        }
        return Flowable.error(throwable)
    }
}
