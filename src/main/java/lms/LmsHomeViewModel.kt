/*
 * Loads the account from the repository on the calling thread and publishes, through live data,
 * either a no-account state or a model that wraps the account.
 */
package lms

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.home.LmsHomeState
import com.velnevio.mydefaultpname.janus.AccountRepository

/**
 * The LMS home screen's state: the launcher's LMS account and the user who logged in.
 */
class LmsHomeViewModel(private val accountRepository: AccountRepository) : ViewModel() {

    private val mutableState = MutableLiveData<LmsHomeState>()

    /**
     * Exposed read-only, so only this model changes the state.
     */
    val state: LiveData<LmsHomeState>
        get() = mutableState

    /** Reads the account and shows it; with no LMS account the state says so. */
    fun loadData() {
        val account = accountRepository.load().userAccount
        // LiveData.setValue requires the main thread, so loadData must run there.
        mutableState.value = if (account == null) LmsHomeState.NoAccount else LmsHomeState.UI.Model(account)
    }
}
