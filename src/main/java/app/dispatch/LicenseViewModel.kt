package app.dispatch

import androidx.lifecycle.MutableLiveData
import app.result.Result2
import app.inject.LeadRepositoryHolder
import app.inject.LicenseFetcher
import app.slideshow.BaseViewModel

/**
 * Holds the saved and server license use cases with one data holder for each result.
 */
class LicenseViewModel(
    val savedLicenseUseCase: LeadRepositoryHolder,
    val getLicenseFromServerUseCase: LicenseFetcher
) : BaseViewModel() {

    var savedLicenseData = MutableLiveData<Result2>()
    var serverLicenseData = MutableLiveData<Result2>()

    /** The saved licence's results under the name the scanner setup observes them by. */
    var order: MutableLiveData<Result2>
        get() = savedLicenseData
        set(value) { savedLicenseData = value }

    /** The server licence's results under the name the scanner setup observes them by. */
    var visualLicenseFlow: MutableLiveData<Result2>
        get() = serverLicenseData
        set(value) { serverLicenseData = value }
}
