/*
 * Maps a Single's value with a mapper built around the payload, whose required type depends on
 * kind: a Lead for 0, a LeadEntity for 1, and a Conference otherwise.
 */
package app.velrivik

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import com.velnevio.mydefaultpname.conference.Conference
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer
import java.io.Serializable

class PayloadTransformer(val kind: Int, val payload: Serializable) : SingleTransformer<Any, Any> {
    override fun apply(it: Single<Any>): SingleSource<Any> = when (kind) {
        // A payload of the wrong type for the kind fails with a ClassCastException when apply is
        // called, before any subscription.
        0 -> it.map(LeadCompletableMapper(payload as Lead, 0))
                .doOnSuccess(SyncLogCallbacks.logLeadMapped)
        1 -> it.map(LeadEntitySubmitMapper(payload as LeadEntity, 0))
        else -> it.map(LeadCompletableMapper(payload as Conference, 1))
    }
}
