/*
 * Supplies the retryWhen function. Each upstream error is mapped through a per-kind step that
 * shares the caller's retry counter; a value emitted by that step resubscribes the source, and an
 * error ends it.
 */
package com.velnevio.mydefaultpname.repository

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import kotlin.jvm.internal.Ref
import org.reactivestreams.Publisher

/**
 * `retryWhen` handler shared by [EventTokenRepository] and [ChatTokenRepository].
 * The two variants only differ in which flatMap body they execute.
 *
 * Behaviour:
 *  - [kind] == 0 → retry via [PresenterBatch]
 *  - any other [kind] → time-based retry via [RetryTimerFunction]
 */
internal class RetryFlatMapper(
    private val retryCounter: Ref.IntRef,
    private val kind: Int
) : Function<Flowable<Throwable>, Publisher<*>> {

    override fun apply(flowable: Flowable<Throwable>): Publisher<*> {
        return when (kind) {
            // Kind 0 passes each error to PresenterBatch, which is the step ChatTokenRepository
            // uses.
            0 -> flowable.flatMap(PresenterBatch(retryCounter))
            else -> flowable.flatMap(RetryTimerFunction(retryCounter))
        }
    }
}
