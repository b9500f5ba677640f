package app.dispatch

import androidx.lifecycle.m0_2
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

    var savedLicenseData = m0_2()
    var serverLicenseData = m0_2()
}
