/*
 * Action whose run holds the checks. The when has only an else branch, so every kind value, not
 * only 15, runs the same two checks.
 */
package common

import io.getstream.chat.android.offline.repository.domain.threads.internal.f_2
import io.reactivex.rxjava3.functions.Action

/**
 * The check of a request's parameters, run before the request: [kind] 15 requires both parts of a
 * two-part request ([params], an f_2) to be set.
 */
class IndexedAction(private val params: Any, private val kind: Int) : Action {
    override fun run() {
        when (kind) {
            else -> {
                // A params object that is not an f_2 throws ClassCastException; a missing part
                // throws IllegalArgumentException with the given message.
                val request = params as f_2
                requireNotNull(request.primary) { "The request has no source." }
                requireNotNull(request.secondary) { "The request has no client." }
            }
        }
    }
}
