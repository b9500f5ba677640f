/*
 * Allows three retries per counter, each after a one-second delay, and then passes the error on.
 */
package com.velnevio.mydefaultpname.repository

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import org.reactivestreams.Publisher

/**
 * Time-based retry step used by [RetryFlatMapper].
 *
 * Behaviour:
 *  - While [retryCounter] is below 3, increment it and return a 1-second timer to retry.
 *  - Otherwise propagate the error to downstream subscribers.
 */
internal class RetryTimerFunction(
    private val retryCounter: Ref.IntRef
) : Function<Throwable, Publisher<out Any>> {
    override fun apply(throwable: Throwable): Publisher<out Any> {
        // The counter lasts across attempts. Errors one to three each get a timer whose single
        // value resubscribes the source, and the fourth error reaches the subscriber, so a request
        // is tried at most four times.
        if (retryCounter.element < 3) {
            retryCounter.element++
            return Flowable.timer(1L, TimeUnit.SECONDS)
        }
        return Flowable.error(throwable)
    }

}
