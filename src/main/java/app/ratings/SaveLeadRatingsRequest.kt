/*
 * Carries the lead's id and star rating; its completable checks only the id.
 */
package app.ratings

import app.identity.Identifiable
import io.reactivex.rxjava3.core.Completable

/**
 * A star rating for the lead of the attendee [leadAccountId]; the request fails before it is
 * sent when there is no such id.
 */
class SaveLeadRatingsRequest(@JvmField val leadAccountId: String, @JvmField val rating: Int) : Identifiable {
    override fun toCompletable(): Completable = Completable.fromAction {
        // Runs at each subscription; an empty id fails it with IllegalArgumentException.
        require(leadAccountId.isNotEmpty()) { "No lead account id given" }
    }
}
