package app.chat

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.TimeUnit
import org.reactivestreams.Publisher
import kotlin.jvm.internal.Ref

class RetryDelayMapper(val attempts:Ref.IntRef) : Function<Flowable<Any>, Publisher<*>> {
    override fun apply(t: Flowable<Any>): Publisher<*> {
        // The counter is incremented for each emission; each retry is
        // delayed one second, then stopped by RetryPredicate.
        return t
            .doOnNext { attempts.element++ }
            .delay(1L, TimeUnit.SECONDS)
            .takeWhile(RetryPredicate(attempts))
    }
}
