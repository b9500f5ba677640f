/*
 * Logs each lead as it arrives, then replaces it with the remote update Single from
 * LeadSyncMapper's non-zero mode, so the upstream value must be a Lead.
 */
package app.velrivik

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer

class LeadSyncTransformer(val repository: LeadRepository, val accountId: Int) : SingleTransformer<Any, Any> {
    override fun apply(it: Single<Any>): SingleSource<Any> = it.doOnSuccess(SyncLogCallbacks.logLeadUpdate)
            .concatMap { LeadSyncMapper(repository, accountId, 1).apply(it) as SingleSource<Any> }
}
