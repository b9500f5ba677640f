/*
 * Runs the lead tag requests through EventResource, each keyed by a LeadFilter on the lead's
 * account id, and hands the result stream to a new SwitchingConsumer with 0 for the load and 1 for
 * the save.
 */
package app.velrivik.handlers

import androidx.lifecycle.MutableLiveData
import app.result.Result2
import app.resource.EventResource
import app.slideshow.BaseViewModel
import app.velrivik.LeadFilter
import app.velrivik.LeadRepository
import com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.Tag
import io.reactivex.rxjava3.core.Single

/**
 * The lead actions (tags) screen: [loadingState] gets the exhibitor's tags with the lead (a pair),
 * [resultState] the outcome of saving the lead's tags (see SwitchingConsumer).
 */
class LeadActionsViewModel(private val repository: LeadRepository) : BaseViewModel() {

    @JvmField
    val loadingState = MutableLiveData<Result2>()
    @JvmField
    val resultState = MutableLiveData<Result2>()

    fun getActions(leadAccountId: String) {
        // Kind 12 here and 13 in saveActions give the load filter and the save filter for the same
        // lead different values.
        val leadFilter = LeadFilter(leadAccountId, 12)
        EventResource(leadFilter, {
            // The tags are read inside map, when the lead arrives, so each load pairs the lead
            // with the tag list as it is at that moment; any tag that is not a Tag fails the load.
            repository.getLead(leadAccountId).map { lead -> Pair(repository.tags().map { it as Tag }, lead) }
        }, 4).subject.subscribe(SwitchingConsumer(this, 0))
    }

    /** Saves the lead's tags (names, comma separated), sent or kept to be sent later. */
    fun saveActions(leadAccountId: String, tags: String) {
        val leadFilter = LeadFilter(leadAccountId, 13)
        EventResource(leadFilter, { repository.saveTags(leadAccountId, tags) }, 4).subject.subscribe(SwitchingConsumer(this, 1))
    }
}
