/*
 * Converts a lead-list response into local lead entities in response order, stamping each one with
 * the mapper's event and client ids.
 */
package app.inject

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.LeadListResponse
import io.reactivex.rxjava3.functions.Function

class LeadListMapper(
    val eventId: String,
    val clientId: String
) : Function<LeadListResponse, ArrayList<LeadEntity>> {
    override fun apply(from: LeadListResponse): ArrayList<LeadEntity> {
        val dest = ArrayList<LeadEntity>(from.leadData.size)
        for (f in from.leadData) {
            val d = f.toEntity()
            d.eventId = eventId
            d.clientId = clientId
            // Every entity built from the response is marked as synced.
            d.sync = true
            dest.add(d)
        }
        return dest
    }
}
