/*
 * Maps a stored entity to a domain lead, then overwrites the lead's account id and id with the
 * values given at construction.
 */
package app.mapping

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import io.reactivex.rxjava3.functions.Function

/**
 * The lead of a stored lead entity, with the attendee's account id and the lead id [value].
 */
class LeadValueMapper(private val leadAccountId: String, private val value: String) : Function<Any, Any> {
    override fun apply(input: Any): Any {
        // The input must be a LeadEntity; any other type fails the cast.
        val lead = (input as LeadEntity).transform()
        lead.accountId = leadAccountId
        lead.id = value
        return lead
    }
}
