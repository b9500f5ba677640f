/*
 * An RxJava Consumer whose accept writes each emitted result into one of three view-model holders.
 * Any mode other than 0 or 1 goes to notesResult.
 */
package app.milaro

import app.result.Result2
import io.reactivex.rxjava3.functions.Consumer

/**
 * Hands a lead-profile result to the screen: [mode] 0 the loaded profile, 1 a saved rating,
 * 2 saved notes.
 */
class MilaRoConsumer(private val viewModel: MilaRoViewModel, private val mode: Int) : Consumer<Result2> {
    override fun accept(result: Result2) {
        when (mode) {
            0 -> viewModel.profileResult.value = result
            1 -> viewModel.ratingResult.value = result
            else -> viewModel.notesResult.value = result
        }
    }
}
