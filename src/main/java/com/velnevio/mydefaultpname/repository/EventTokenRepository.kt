/*
 * Requests the event token for an event and account using a SHA-256 ticket. On success it posts
 * the token twice on EventBus, and it retries failures on a one-second timer.
 */
package com.velnevio.mydefaultpname.repository

import api.ApiClient
import com.velnevio.mydefaultpname.json.model.EventTokenResponse
import io.reactivex.rxjava3.core.Single
import java.security.MessageDigest
import kotlin.jvm.internal.Ref

/**
 * Fetches the per-event auth token from the server; failed requests are
 * retried up to 3 × 1 s.
 */
object EventTokenRepository {

    /**
     * Hash-based variant: hashes `"{eventId}-{accountId}-{salt}"` with SHA-256 and sends
     * the hex digest as ticket along with the event and account IDs.
     *
     * @param eventId    Target event ID.
     * @param accountId  Owning account ID.
     */
    fun fetchEventToken(eventId: String, accountId: String): Single<EventTokenResponse> {
        val retryCounter = Ref.IntRef()
        // The ticket joins the event ID, the account ID and a fixed salt with hyphens before
        // hashing.
        val ticket = "$eventId-$accountId-YOUR_TICKET_SALT"
        val digest = try {
            val md = MessageDigest.getInstance("SHA-256")
            md.update(ticket.toByteArray())
            val bytes = md.digest()
            val sb = StringBuffer()
            for (b in bytes) {
                // Adding 0x100 forces three hex digits, and dropping the first keeps two,
                // including any leading zero. Byte 0x0A gives 266, then "10a", then "0a"; byte -1
                // gives 511, then "1ff", then "ff". The digest therefore always has 64 characters.
                val s = Integer.toString((b.toInt() and 0xFF) + 0x100, 16).substring(1)
                sb.append(s)
            }
            sb.toString()
        } catch (ex: Exception) {
            throw RuntimeException(ex)
        }
        // EVENT_TOKEN_POSTER runs before retryWhen and EVENT_TOKEN_SAVER after it, so
        // EventTokenEvent is posted before EventTokenPostedEvent. Kind 1 allows at most four
        // attempts.
        return ApiClient.getApi()
            .getEventToken(eventId, accountId, digest)
            .doOnSuccess(EventTokenConsumer.EVENT_TOKEN_POSTER)
            .retryWhen(RetryFlatMapper(retryCounter, 1))
            .doOnSuccess(EventTokenConsumer.EVENT_TOKEN_SAVER)
    }
}
