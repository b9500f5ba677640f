/*
 * Lets retries go on only while retryCount is 0 and at most three attempts have run.
 */
package app.chat

import io.reactivex.rxjava3.functions.Predicate
import kotlin.jvm.internal.Ref

class RetryPredicate(val attempts:Ref.IntRef) : Predicate<Any> {
    override fun test(it: Any): Boolean {
        return ChatUtils.retryCount == 0 && attempts.element <= 3
    }
}
