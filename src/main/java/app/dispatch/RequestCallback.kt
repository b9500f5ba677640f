/*
 * When invoked by its runner, builds one lead-editor request from the view model, chosen by kind.
 */
package app.dispatch

import app.inject.LeadDeleteTask
import app.listeners.LeadEditViewModel
import app.velrivik.LeadFilter

/**
 * Builds one lead-editor request for its runner: [kind] 4 loads the lead of [request] (a
 * LeadFilter), 1 saves the edited lead (a LeadDeleteTask), 2 looks up the country typed (a
 * LeadFilter).
 */
class RequestCallback(private val kind: Int, private val viewModel: LeadEditViewModel, private val request: Any) : () -> Any? {
    /**
     * Any kind other than 4 or 1 does the country lookup; a request of another type throws
     * ClassCastException.
     */
    override fun invoke(): Any? = when (kind) {
        4 -> viewModel.getLeadEditData((request as LeadFilter).content)
        1 -> viewModel.updateLead((request as LeadDeleteTask).lead)
        else -> viewModel.lookupCountry((request as LeadFilter).content)
    }
}
