package app.velrivik

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer

/**
 * Stores what passes through in the repository's lead store and hands it on: kind 1 one lead
 * entity, any other kind a list of them.
 */
class LeadSaveTransformer(private val repository: LeadRepository, private val kind: Int) : SingleTransformer<Any, Any> {
    override fun apply(upstream: Single<Any>): SingleSource<Any> = upstream.map { value ->
        @Suppress("UNCHECKED_CAST")
        when (kind) {
            1 -> repository.writer.saveLead(value as LeadEntity)
            else -> repository.writer.saveLeads(value as List<LeadEntity>)
        }
        value
    }
}
