/*
 * Loads a lead with its questions, and saves answers, each through a new EventResource whose
 * subject's outcomes go into LiveData for the screen to observe. Each call builds a LeadFilter for
 * the lead account and hands EventResource a loader lambda.
 */
package g8

import androidx.lifecycle.MutableLiveData
import app.result.Result2
import app.resource.EventResource
import app.slideshow.BaseViewModel
import app.velrivik.LeadFilter
import app.velrivik.LeadRepository
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.Question
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.LeadQuestionsData

/**
 * The lead questions screen: [eventState] gets the lead with the questions (LeadQuestionsData),
 * [resultState] the outcome of saving the answers.
 */
class LeadQuestionsViewModel(private val repository: LeadRepository) : BaseViewModel() {

    val eventState = MutableLiveData<Result2>()
    val resultState = MutableLiveData<Result2>()

    /**
     * Each call subscribes afresh, so two calls set eventState once per outcome of each; setValue
     * is only allowed on the main thread, so the subject must emit there.
     */
    fun getQuestions(leadAccountId: String) {
        val leadFilter = LeadFilter(leadAccountId, 12)
        EventResource(leadFilter, {
            // The loader casts every repository question to Question, which throws
            // ClassCastException if one is not, and reads the config when the lead arrives.
            repository.getLead(leadAccountId).map { lead ->
                LeadQuestionsData(lead, repository.questions().map { it as Question }, EventScribeApplication.getConfigInfo())
            }
        }, 4).subject.subscribe { eventState.value = it }
    }

    /** Saves the answers (the JSON of the lead answers), sent or kept to be sent later. */
    fun postAnswers(leadAccountId: String, answerJson: String) {
        val leadFilter = LeadFilter(leadAccountId, 13)
        EventResource(leadFilter, { repository.saveAnswers(leadAccountId, answerJson) }, 4).subject.subscribe { resultState.value = it }
    }
}
