package leads

import androidx.lifecycle.MutableLiveData

import app.filters.LeadFilterRequestAlt
import app.requests.LeadFilterRequest
import app.slideshow.BaseViewModel
import app.tasks.ApiRepository
import app.usecases.GetCategoryList
import app.usecases.LeadUseCase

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

    init {
        // Two further live data objects are created without being kept
        MutableLiveData<Any>()
        MutableLiveData<Any>()
    }

    val leadLiveData = MutableLiveData<ApiState<LeadListItem, String>>()

    /**
     * Results go to leadListLiveData; fetchFilteredLeads uses a different request type and posts
     * to filteredLeadListLiveData.
     */
    fun fetchLeads(filterBy: String, leadList: List<Lead>, filterText: String) {
        val request = LeadFilterRequest()
        request.leadList = leadList
        request.filterBy = filterBy
        request.filterText = filterText
        // The subscription is not kept, so it cannot be disposed from here; every call starts a
        // new one.
        ApiRepository(request, { getLeadListUseCase.build(request) }, 4).subject.subscribe {
            leadListLiveData.postValue(it)
        }
    }

    fun fetchFilteredLeads(filterBy: String, leadList: List<Lead>, filterText: String) {
        val request = LeadFilterRequestAlt()
        request.leadList = leadList
        request.filterBy = filterBy
        request.filterText = filterText
        ApiRepository(request, { getFilteredLeadListUseCase.build(request) }, 4).subject.subscribe {
            filteredLeadListLiveData.postValue(it)
        }
    }

}
