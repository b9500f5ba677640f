package app.chat

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

class RetryDelayMapper(val attempts:Ref.IntRef) : Function<Any, Any> {
    override fun apply(t: Any): Any {
        // The counter is incremented once when this mapping runs, not per emission; each retry is
        // delayed one second, then stopped by RetryPredicate.
        return (t as Flowable<Any>)
            .also { attempts.element++ }
            .delay(1L, TimeUnit.SECONDS)
            .takeWhile(RetryPredicate(attempts))
    }
}
