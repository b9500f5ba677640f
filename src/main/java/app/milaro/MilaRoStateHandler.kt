/*
 * Function applied to Result2 updates. In mode 0 it drives screen setup. LOADING calls
 * onFinishSetup. SUCCESS with true data and non-empty pendingPronouns shows the notes views, fills
 * them, and stores that text as lastNotes. Both SUCCESS and ERROR then call onSetupHook, and ERROR
 * also shows an alert carrying the error message. Every other mode is passed to
 * MilaRoActivity.handleState.
 */
package app.milaro

import android.view.View
import app.result.Result2
import com.velnevio.mydefaultpname.architecture.domain.util.Result
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.milaro.MilaRoActivity

class MilaRoStateHandler(
    private val activity: MilaRoActivity,
    private val mode: Int
) : Function1<Result2, Unit> {
    override fun invoke(result: Result2) {
        when (mode) {
            0 -> when (result.status) {
                Result.Status.LOADING -> activity.onFinishSetup()
                Result.Status.SUCCESS -> {
                    // The data must be a Boolean or null here, or the cast throws
                    // ClassCastException.
                    val response: Boolean? = result.data as Boolean?
                    if (response == true && activity.pendingPronouns.isNotEmpty()) {
                        activity.leadNotes.visibility = View.VISIBLE
                        activity.leadNotesDetail.visibility = View.VISIBLE
                        activity.leadNotesDetail.text = activity.pendingPronouns
                        // lastNotes keeps the text now on screen.
                        activity.lastNotes = activity.pendingPronouns
                    }
                    activity.onSetupHook()
                }
                Result.Status.ERROR -> {
                    activity.onSetupHook()
                    activity.showAlert(
                        title = "Alert",
                        message = result.error?.errorMessage
                    )
                }
            }
            else -> MilaRoActivity.handleState(activity, result)
        }
    }
}
