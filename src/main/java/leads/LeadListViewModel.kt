package leads

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import app.lead.model.LeadListData
import app.requests.LeadFilterRequest
import app.slideshow.BaseViewModel
import app.resource.EventResource
import app.usecases.GetCategoryList
import app.usecases.LeadUseCase
import app.ui3.Label
import app.ui3.Section

import com.velnevio.mydefaultpname.architecture.domain.util.Result

import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead

class LeadListViewModel(
    private val getLeadListUseCase: LeadUseCase,
    private val getFilteredLeadListUseCase: LeadUseCase,
    private val getCategoryListUseCase: GetCategoryList,
    private val getLeadUseCase: LeadUseCase
) :
    BaseViewModel() {

    /**
     * Each LiveData is written with postValue, so results may arrive from a background thread.
     */
    val leadListLiveData =
        MutableLiveData<ApiState<ArrayList<LeadListItem>, String>>()
    val filteredLeadListLiveData =
        MutableLiveData<ApiState<ArrayList<LeadListItem>, String>>()
    val categoryListLiveData =
        MutableLiveData<ApiState<ArrayList<String>, String>>()

    /** The use case of the lead store, under the name the lead sync task reads it by. */
    val leadsUseCase: LeadUseCase get() = getLeadUseCase

    init {
        // Two further live data objects are created without being kept
        MutableLiveData<Any>()
        MutableLiveData<Any>()
    }

    val leadLiveData = MutableLiveData<ApiState<LeadListItem, String>>()

    /** The leads the list shows: those of the last list request that succeeded. */
    val leadList: LiveData<List<Any>> = shown { it.leadList.map { lead -> lead!! } }

    /** The section of each shown row. */
    val sections: LiveData<MutableList<Section>> = shown { data -> data.headerList.map { it as Section }.toMutableList() }

    /** The groups of the shown rows, each with the row it starts at. */
    val sideIndexState: LiveData<List<Label>> = shown { data -> data.sideIndexList.map { it as Label } }

    /** The field the list is shown by. */
    val selectedFilterKey = MutableLiveData<String>()

    /**
     * Follows the results of both list requests while the screen observes: each successful
     * result gives the value that [part] takes from the list data.
     */
    private fun <T> shown(part: (LeadListData) -> T): LiveData<T> = MediatorLiveData<T>().apply {
        val show = { state: ApiState<ArrayList<LeadListItem>, String> ->
            if (state.status == Result.Status.SUCCESS) value = part(state.data as LeadListData)
        }
        addSource(leadListLiveData, show)
        addSource(filteredLeadListLiveData, show)
    }

    /**
     * Shows the event's leads by name: the leads are downloaded and stored first (the stored
     * ones are shown when that fails), then listed; the categories they can be shown by are given.
     */
    fun subscribe() {
        selectedFilterKey.value = LeadUseCase.FILTERS[0]
        EventResource(null, { getCategoryListUseCase.build() }, 5).subject.subscribe { categoryListLiveData.value = it }
        EventResource(null, { getLeadUseCase.sync() }, 5).subject.subscribe {
            if (it.status != Result.Status.LOADING) fetchFilteredLeads(LeadUseCase.FILTERS[0], emptyList(), "")
        }
    }

    /**
     * Results go to leadListLiveData; fetchFilteredLeads uses a different request type and posts
     * to filteredLeadListLiveData.
     */
    fun fetchLeads(filterBy: String, leadList: List<Any>, filterText: String) {
        val request = LeadFilterRequest()
        request.leadList = leadList
        request.filterBy = filterBy
        request.filterText = filterText
        // The subscription is not kept, so it cannot be disposed from here; every call starts a
        // new one.
        EventResource(request, { getLeadListUseCase.build(request) }, 4).subject.subscribe {
            leadListLiveData.postValue(it)
        }
    }

    fun fetchFilteredLeads(filterBy: String, leadList: List<Any>, filterText: String) {
        val request = LeadFilterRequest()
        request.leadList = leadList
        request.filterBy = filterBy
        request.filterText = filterText
        EventResource(request, { getFilteredLeadListUseCase.build(request) }, 4).subject.subscribe {
            filteredLeadListLiveData.postValue(it)
        }
    }

}
