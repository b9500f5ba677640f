/*
 * A mutable holder for a lead filter; all three fields start empty.
 */
package app.requests

import app.identity.Identifiable
import io.reactivex.rxjava3.core.Completable

/**
 * A request for the lead list: the leads to look at, the field they are shown and grouped by
 * ("Name", "Title", "Org", "State" or "Rating") and the text to match.
 */
class LeadFilterRequest : Identifiable {
    var leadList: List<Any> = emptyList()
    var filterBy: String = ""
    var filterText: String = ""

    /**
     * Has no check to run, so it completes at once.
     */
    override fun toCompletable(): Completable = Completable.complete()
}
