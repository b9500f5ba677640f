/*
 * Invoked by its runner, it builds one request of the view model's lead-profile use cases, picked
 * by kind.
 */
package app.calls

import app.milaro.MilaRoViewModel
import app.ratings.SaveLeadRatingsRequest
import app.velrivik.LeadFilter

/**
 * Builds the request of one lead-profile use case for its runner: [kind] 10 loads the profile,
 * 12 saves the rating of [request].
 */
class UseCaseCall(private val kind: Int, private val viewModel: MilaRoViewModel, private val request: Any) : () -> Any? {
    /**
     * Any kind but 10 builds the save request; a request of the wrong type throws
     * ClassCastException.
     */
    override fun invoke(): Any? = when (kind) {
        10 -> viewModel.getMilaRoDataUseCase.build(request as LeadFilter)
        else -> viewModel.saveLeadRatingsUseCase.build(request as SaveLeadRatingsRequest)
    }
}
