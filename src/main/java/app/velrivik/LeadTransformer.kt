/*
 * Maps a Single's value with a lead mapper chosen by kind: kind 0 uses LeadDetailMapper in mode 1
 * and logs success or failure, and any other kind uses LeadValueMapper.
 */
package app.velrivik

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer
import app.mapping.LeadValueMapper

class LeadTransformer(val leadAccountId: String, val value: String, val kind: Int) : SingleTransformer<Any, Any> {
    override fun apply(it: Single<Any>): SingleSource<Any> = when (kind) {
        0 -> it.map(LeadDetailMapper(leadAccountId, value, 1))
                .doOnSuccess(SyncLogCallbacks.logDetailSuccess)
                .doOnError(SyncLogCallbacks.logDetailError)
        else -> it.map(LeadValueMapper(leadAccountId, value))
    }
}
