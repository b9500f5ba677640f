/*
 * Emits a rising count, starting at 0, to an rx Subscriber each time call runs. If onNext throws,
 * the stored Subscription is unsubscribed first; then, even if unsubscribing fails, fatal errors
 * are rethrown and other errors go to onError. The BatchTimestamp constructor stores that
 * timestamp as the target and an empty list as the subscription.
 */
package app.callbacks3

import rx.functions.Action0 as Action2
import io.getstream.chat.android.state.event.handler.internal.batch.BatchTimestamp

class CountingEmitter : Action2 {
    @JvmField
    var counter: Long = 0

    @JvmField
    val target: Any

    @JvmField
    val subscription: Any

    constructor(subscriber: rx.Subscriber<in Long>, subscription: rx.Subscription) {
        target = subscriber
        this.subscription = subscription
    }

    constructor(now: BatchTimestamp) {
        target = now
        subscription = ArrayList<Any?>()
    }

    override fun call() {
        val subscriber = target as rx.Subscriber<Long>
        try {
            subscriber.onNext(counter++)
        } catch (e: Throwable) {
            try {
                (subscription as rx.Subscription).unsubscribe()
            } finally {
                rx.exceptions.Exceptions.throwIfFatal(e)
                subscriber.onError(e)
            }
        }
    }
}
