/*
 * Handles the back and forward buttons of the profile editor's paged flow for one page position.
 * The constructor that takes the position first builds back mode (0), and the one that takes the
 * activity first builds forward mode (1). Back moves to the previous page; on the first page it
 * saves and opens the attendee profile instead. Forward first checks the required spinner
 * selections. It then moves to the next page or, on the last page, saves and closes the editor.
 */
package app.profileeditor

import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.work.a0_2
import org.greenrobot.eventbus.EventBus
import app.navigation.Navigator
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.attendees.profileEditor.ProfileEditorActivity
import app.snackbar.SnackbarMessage

class PageNavigationListener private constructor(
    private val mode: Int,
    private val position: Int,
    private val activity: ProfileEditorActivity
) : View.OnClickListener {

    constructor(position: Int, activity: ProfileEditorActivity) : this(0, position, activity)

    constructor(activity: ProfileEditorActivity, position: Int) : this(1, position, activity)

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                if (position == 0) {
                    activity.saveProfile()
                    Navigator.openAttendeeProfile(activity, false)
                    activity.finish()
                    return
                }
                activity.showPage(position - 1)
            }
            else -> {
                // Each requiredSelections entry is read as a Spinner paired with its label
                // TextView, and spinner index 0 counts as nothing chosen.
                if (activity.requiredSelections.isNotEmpty()) {
                    var hasBlankSlot = false
                    // The loop does not stop at the first blank, so every unanswered label is
                    // colored before the snackbar appears.
                    activity.requiredSelections.forEach { (first, second) ->
                        val selectedItemPosition = (first as Spinner).selectedItemPosition
                        val textView = second as TextView
                        if (selectedItemPosition == 0) {
                            textView.setTextColor(-65536)
                            hasBlankSlot = true
                        }
                    }

                    if (hasBlankSlot) {
                        val configInfo = EventScribeApplication.getConfigInfo()
                        activity.configInfo = configInfo
                        val bgColor = configInfo.getNavBgColor()
                        val fgConfigInfo = EventScribeApplication.getConfigInfo()
                        activity.configInfo = fgConfigInfo
                        val fgColor = fgConfigInfo.getNavFgColor()
                        EventBus.getDefault().post(
                            SnackbarMessage(
                                2500L,
                                "Please make selections for items highlighted in red.",
                                bgColor,
                                fgColor
                            )
                        )
                        // Returning here keeps the user on the current page until every required
                        // spinner has a non-zero selection.
                        return
                    }
                }

                val profileEditorData = activity.profileEditorData

                // For example, with 3 pages the forward button on position 2 saves and finishes,
                // while positions 0 and 1 call showPage(1) and showPage(2).
                if (position == profileEditorData.pages.size - 1) {
                    activity.saveProfile()
                    if (!activity.isEditMode) {
                        activity.startActivity(
                            a0_2.L(
                                activity,
                                EventScribeApplication.getAccountDetails(),
                                activity.getNavigationInfo(),
                                false
                            )
                        )
                    }
                    activity.finish()
                    return
                }
                activity.showPage(position + 1)
            }
        }
    }
}
