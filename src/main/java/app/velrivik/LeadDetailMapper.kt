/*
 * Mutates the given LeadEntity in place and returns that same object; any other input type throws
 * ClassCastException.
 */
package app.velrivik

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import io.reactivex.rxjava3.functions.Function

/**
 * Stamps a lead entity with the attendee's account id and the lead id [value] the server gave
 * it; the lead then counts as on the server. [kind] 1 is the submitted-lead form (the only one).
 */
class LeadDetailMapper(
    private val leadAccountId: String,
    private val value: String,
    private val kind: Int
) : Function<Any, Any> {
    override fun apply(input: Any): Any {
        val lead = input as LeadEntity
        // Only the account id, the id and the sync flag change; every other field keeps its value.
        lead.accountID = leadAccountId
        lead.id = value
        lead.sync = true
        return lead
    }
}
