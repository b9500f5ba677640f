/*
 * Builds one licence fetch request when its runner invokes it.
 */
package app.dispatch

import app.dispatch3.LicenseParams

/**
 * Builds one licence request for its runner (EventResource): kind 0 registers this device (the
 * LicenseParams given as [request]) with the licence server through the view model's server
 * licence use case.
 */
class TaskDispatcher(private val kind: Int, private val viewModel: LicenseViewModel, private val request: Any) : () -> Any? {
    /**
     * The when has only an else branch, so every kind fetches the licence.
     */
    override fun invoke(): Any? = when (kind) {
        else -> viewModel.getLicenseFromServerUseCase.fetchLicense(request as LicenseParams)
    }
}
