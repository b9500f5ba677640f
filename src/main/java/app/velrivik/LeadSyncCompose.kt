/*
 * Passes each reply through a LeadLicenseFlow built from the repository's event, client and
 * account ids, and sends on whatever that flow emits in place of the reply.
 */
package app.velrivik

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer

/**
 * Stores an assigned licence for the repository's event, client and account before the reply
 * goes on ([kind] 2, the only form).
 */
class LeadSyncCompose(private val repository: LeadRepository, private val kind: Int) : SingleTransformer<Any, Any> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(upstream: Single<Any>): SingleSource<Any> = upstream.concatMap {
        // The three ids are read from the repository when the reply arrives, not when the
        // transformer is built, so any later change to them is seen.
        LeadLicenseFlow(repository.eventId, repository.clientId, repository.accountId, repository).apply(it) as SingleSource<Any>
    }
}
