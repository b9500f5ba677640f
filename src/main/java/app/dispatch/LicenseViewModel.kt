package app.dispatch

import androidx.lifecycle.MutableLiveData
import com.velnevio.mydefaultpname.architecture.domain.util.Result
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

    var savedLicenseData = MutableLiveData<Result>()
    var serverLicenseData = MutableLiveData<Result>()
}
