/*
 * Posts each result into one of the lead edit view model's LiveData fields, chosen by key.
 */
package app.listeners

import app.result.Result2
import io.reactivex.rxjava3.functions.Consumer

/**
 * Puts a lead-editor result where the screen observes it: [key] 0 the loaded lead, 1 a country
 * lookup, 3 a save.
 */
class ForwardingConsumer(private val viewModel: LeadEditViewModel, private val key: Int) : Consumer<Result2> {
    override fun accept(result: Result2) {
        // accept must run on the main thread, because LiveData's value setter is main-thread only.
        // Any key other than 0 and 1, not just 3, goes to enableButton.
        when (key) {
            0 -> viewModel.leadFlow.value = result
            1 -> viewModel.disableEditing.value = result
            else -> viewModel.enableButton.value = result
        }
    }
}
