/*
 * Holds back LeadService.updateRating until an Rx chain runs the action, then passes the lead
 * account id, rating and sync state on unchanged.
 */
package app.leadstore

import io.reactivex.rxjava3.functions.Action
import leads.LeadService

/**
 * Stores the star rating of a lead; [synced] tells whether the server already has it.
 */
class LeadRatingWriteAction(
    private val writer: LeadService,
    private val leadAccountId: String,
    private val rating: Int,
    private val synced: Boolean
) : Action {
    override fun run() {
        writer.updateRating(leadAccountId, rating, synced)
    }
}
