/*
 * Wraps a Single with side effects chosen by kind; every other kind passes the stream through
 * untouched.
 */
package reactive

import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.repository.ChatTokenConsumer
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer

/**
 * Records what a stream found out about a conference, chosen by [kind]. Kind 2: a chat token marks
 * chat as enabled for the event; a refusal (HTTP 404) marks it disabled, with the server's reason.
 */
class ConferenceTransformer(
    val kind: Int,
    val conference: Conference
) : SingleTransformer<Any, Any> {

    override fun apply(upstream: Single<Any>): SingleSource<Any> = when (kind) {
        // doOnSuccess and doOnError only observe, so the token or the error still reaches the
        // subscriber unchanged; both consumers get the same event id.
        2 -> upstream
            .doOnSuccess(ChatTokenConsumer(conference.eventId, 1))
            .doOnError(ChatTokenConsumer(conference.eventId, 2))
        else -> upstream
    }
}
