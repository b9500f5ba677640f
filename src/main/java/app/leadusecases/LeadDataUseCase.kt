/*
 * Turns a lead filter into one repository call chosen by kind; any kind other than 0 saves notes.
 */
package app.leadusecases

import app.velrivik.LeadFilter
import app.velrivik.LeadRepository
import io.reactivex.rxjava3.core.Single

/**
 * One lead's data, by [kind]: 0 the lead's profile with the questions (MilaRoData), 1 the lead's
 * notes, which are saved ([value]: the new notes).
 */
class LeadDataUseCase(private val repository: LeadRepository, private val kind: Int) {
    fun build(request: LeadFilter, value: String? = null): Single<Any> {
        // A filter with no content asks for the lead with an empty account id.
        val leadAccountId = request.content ?: ""
        return when (kind) {
            // map { it } only widens the result to Single<Any> so that both branches share one
            // type.
            0 -> repository.getMilaRoData(leadAccountId).map { it }
            else -> repository.saveNotes(leadAccountId, value ?: "")
        }
    }
}
