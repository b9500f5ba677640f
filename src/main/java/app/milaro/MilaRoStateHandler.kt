package app.milaro

import android.view.View
import app.result.Result2
import com.velnevio.mydefaultpname.architecture.domain.util.Result
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.milaro.MilaRoActivity

/**
 * Mode 0 handles the notes-save result, and any other mode passes the result to the activity's
 * lead handler.
 */
class MilaRoStateHandler(
    private val activity: MilaRoActivity,
    private val mode: Int
) : Function1<Result2, Unit> {
    override fun invoke(result: Result2) {
        when (mode) {
            0 -> when (result.status) {
                Result.Status.LOADING -> activity.showLoading()
                Result.Status.SUCCESS -> {
                    // The notes are shown and recorded as saved only on a true response with
                    // non-empty notes.
                    val response: Boolean? = result.data as Boolean?
                    if (response == true && activity.notes.isNotEmpty()) {
                        activity.leadNotes.visibility = View.VISIBLE
                        activity.notesText().visibility = View.VISIBLE
                        activity.notesText().text = activity.notes
                        activity.savedNotes = activity.notes
                    }
                    // Loading is hidden after a success whether or not the notes were shown.
                    activity.hideLoading()
                }
                Result.Status.ERROR -> {
                    activity.hideLoading()
                    // The alert may carry a null message when the error is absent.
                    activity.showAlert(
                        alertTitle = "Alert",
                        alertMessage = result.error?.errorMessage
                    )
                }
            }
            else -> MilaRoActivity.onLeadResult(activity, result)
        }
    }
}
