/*
 * View model exposing three LiveData holders for results and starting lead operations as
 * EventResource pipelines. loadMilaRo and saveLeadRating each build a request and wrap it with a
 * UseCaseCall in an EventResource. They subscribe a MilaRoConsumer to its subject, with mode 0 for
 * loading and 1 for saving, so results flow back through that consumer. getLeadNotes does not
 * subscribe; it returns the subject so the caller chooses when to listen.
 */
package app.milaro

import androidx.lifecycle.MutableLiveData
import app.calls.UseCaseCall
import app.velrivik.LeadFilter
import app.leadusecases.LeadDataUseCase
import app.leadusecases.SaveLeadRatingsUseCase
import app.ratings.SaveLeadRatingsRequest
import app.resource.EventResource
import app.slideshow.BaseViewModel
import app.result.Result2
import io.reactivex.rxjava3.subjects.BehaviorSubject

class MilaRoViewModel(
    val saveLeadRatingsUseCase: SaveLeadRatingsUseCase,
    val updateNotesUseCase: LeadDataUseCase,
    val getMilaRoDataUseCase: LeadDataUseCase
) : BaseViewModel() {

    val ratingResult: MutableLiveData<Result2> = MutableLiveData()

    val notesResult: MutableLiveData<Result2> = MutableLiveData()

    val profileResult: MutableLiveData<Result2> = MutableLiveData()

    fun loadMilaRo(leadAccountId: String) {
        val leadFilter: LeadFilter = LeadFilter(leadAccountId, 12)
        // The request object is passed both to EventResource and to the UseCaseCall, so both see
        // the same filter.
        EventResource(leadFilter, UseCaseCall(10, this, leadFilter), 4).subject.subscribe(
            MilaRoConsumer(this, 0)
        )
    }

    fun saveLeadRating(leadAccountId: String, rating: Int) {
        val saveRequest: SaveLeadRatingsRequest = SaveLeadRatingsRequest(leadAccountId, rating)
        EventResource(saveRequest, UseCaseCall(12, this, saveRequest), 4).subject.subscribe(
            MilaRoConsumer(this, 1)
        )
    }

    /**
     * Saves the lead's notes through the notes use case; the caller subscribes to the results.
     */
    fun getLeadNotes(leadAccountId: String, notes: String): BehaviorSubject<Result2> {
        val leadFilter = LeadFilter(leadAccountId, 13)
        // The lambda defers building the notes call until EventResource invokes it, and it
        // captures the filter and notes text.
        return EventResource(leadFilter, { updateNotesUseCase.build(leadFilter, notes) }, 4).subject
    }
}
