/*
 * Saves inside map, as a side effect, then emits the very same value, so downstream sees the event
 * and client ids that were filled in.
 */
package app.velrivik

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer

/**
 * Stores what passes through in the repository's lead store and hands it on: kind 1 one lead
 * entity, any other kind a list of them, each under the repository's event and client.
 */
class LeadSaveTransformer(private val repository: LeadRepository, private val kind: Int) : SingleTransformer<Any, Any> {
    override fun apply(upstream: Single<Any>): SingleSource<Any> = upstream.map { value ->
        @Suppress("UNCHECKED_CAST")
        when (kind) {
            // Kind 1 expects one LeadEntity; any other kind expects a List of them. A wrong type
            // throws ClassCastException inside map, failing the Single before anything is saved.
            1 -> repository.writer.saveLead(ofEvent(value as LeadEntity))
            else -> repository.writer.saveLeads((value as List<LeadEntity>).map { ofEvent(it) })
        }
        value
    }

    /** A lead made from the domain model has no event or client; it is stored under the repository's. */
    private fun ofEvent(lead: LeadEntity): LeadEntity = lead.apply {
        // Only null ids are filled; ids that are already set, even empty ones, are kept.
        if (eventId == null) setEventId(repository.eventId)
        if (clientId == null) setClientId(repository.clientId)
    }
}
