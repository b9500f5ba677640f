/*
 * When kind is 2, a repository lookup replaces the stream's value; every other kind returns the
 * stream as it is.
 */
package reactive

import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.repository.ConferenceRepository
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer

/**
 * Continues a stream through a repository, chosen by [kind]. Kind 2: the event token that the
 * stream gives fetches the conference's chat token.
 */
class RepositoryTransformer(
    val kind: Int,
    val repository: Any,
    val conference: Conference
) : SingleTransformer<Any, Any> {

    override fun apply(upstream: Single<Any>): SingleSource<Any> = when (kind) {
        // For kind 2 the repository must be a ConferenceRepository and the value a String; a
        // failed cast inside flatMap ends the stream with that error.
        2 -> upstream.flatMap { eventToken ->
            (repository as ConferenceRepository).getChatToken(eventToken as String, conference).map { it as Any }
        }
        else -> upstream
    }
}
