/*
 * Handles touches for three screens, chosen by kind. Kind 0 maps a tap on the home ImageView to
 * image coordinates and opens the section whose spot rectangle holds it. Kind 1 clears the search
 * field when a touch lifts over its right-hand drawable. Kind 2 decides whether a touch outside
 * the composer's popup should be consumed. Any other kind casts target to TouchReceiver, calls
 * onTouched and consumes the event. In every case, target must be the class that its kind casts it
 * to, or the cast throws.
 */
package app.dispatch

import android.content.Intent
import android.graphics.PointF
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import app.navigation.Navigator
import app.navigation.TouchReceiver
import app.search.SearchPanel
import util.TextViewUtil
import com.velnevio.mydefaultpname.EventInfoActivity
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.home.HomeActivity
import com.velnevio.mydefaultpname.personal_summary.PersonalSummaryActivity
import io.getstream.chat.android.ui.feature.messages.composer.MessageComposerView

class TouchHandler(val target: Any, val kind: Int) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (kind) {
            0 -> {
                // Only the lift acts as a tap, but down and move events still return true, so the
                // view keeps receiving the rest of the gesture.
                if (event!!.action == MotionEvent.ACTION_UP) {
                    val location = TextViewUtil.toImageCoordinates(v as ImageView, event)
                    val x = location[0]
                    val y = location[1]

                    // The rectangles are tested in order and the first match wins, so where two
                    // overlap, the earlier section takes the tap. Every section except Event Info
                    // and Personal Summary also needs its feature enabled in the config.
                    val activity = target as HomeActivity
                    // Look for the Presentations section
                    if (EventScribeApplication.getConfigInfo().hasPresentations() && activity.spotBounds1.contains(x, y)) {
                        Navigator.openMenuWithExtras(activity, 2, null)
                    }

                    // Look for the Posters section
                    else if (EventScribeApplication.getConfigInfo().hasPosters() && activity.spotBounds2.contains(x, y)) {
                        Navigator.openPosterMenu(activity, 3, null)
                    }

                    // Look for the Event Info section
                    else if (activity.spotBounds5.contains(x, y)) {
                        activity.startActivity(Intent(activity, EventInfoActivity::class.java))
                    }

                    // Look for the Speakers / Attendees section
                    else if ((EventScribeApplication.getConfigInfo().showSpeakerBios() ||
                                EventScribeApplication.getConfigInfo().hasPosters() ||
                                EventScribeApplication.getConfigInfo().hasAttendees() ||
                                EventScribeApplication.getConfigInfo().hasAppUsers())
                        && activity.spotBounds8.contains(x, y)
                    ) {
                        // This spot opens if any one of speaker bios, posters, attendees or app
                        // users is enabled.
                        Navigator.openHomeSection(activity)
                    }

                    // Look for the Exhibitor section
                    else if (EventScribeApplication.getConfigInfo().hasExhibitors() && activity.spotBounds3.contains(x, y)) {
                        activity.gotoExhibitors(null)
                    }

                    // Look for the Social section
                    else if (EventScribeApplication.getConfigInfo().hasSocial() && activity.spotBounds6.contains(x, y)) {
                        activity.gotoSocial(null)
                    }

                    // Look for the Personal Summary section
                    else if (activity.spotBounds4.contains(x, y)) {
                        activity.startActivity(Intent(activity, PersonalSummaryActivity::class.java))
                    }

                    // Look for the Audio section
                    else if (EventScribeApplication.getConfigInfo().showAudio() && activity.spotBoundsBlank.contains(x, y)) {
                        // Audio opens the same menu with the same arguments as Presentations.
                        Navigator.openMenuWithExtras(activity, 2, null)
                    }
                }
                return true
            }

            1 -> {
                val target = (target as SearchPanel)
                // Index 2 of compoundDrawables is the right-hand drawable, since the array is
                // ordered left, top, right, bottom.
                val DRAWABLE_RIGHT = 2
                if (event!!.action == MotionEvent.ACTION_UP) {
                    // A touch counts as on the icon when rawX is at least the field's right edge
                    // minus the icon width. For example, with right 500 and a 40-pixel icon, any
                    // rawX of 460 or more clears the text.
                    if (event!!.rawX >= (target.searchField.right - target.searchField.compoundDrawables[DRAWABLE_RIGHT].bounds.width())) {
                        target.searchField.editableText.clear()
                        return true
                    }
                }
                // Other touches return false, so the field still handles them normally.
                return false
            }

            2 -> {
                val composerView = (target as MessageComposerView)
                val popupWindow = composerView.o0
                // A touch outside the popup is consumed when it lands on the popup container
                if (popupWindow != null && event != null && event.action == MotionEvent.ACTION_OUTSIDE) {
                    val pwLoc = IntArray(2)
                    val pwLayout: View = popupWindow.contentView
                    pwLayout.getLocationOnScreen(pwLoc)
                    // The outside event's x and y are offset by the popup content's screen
                    // position to form a screen point.
                    val globalTouch = PointF(
                        pwLoc[0].toFloat() + event.x,
                        pwLoc[1].toFloat() + event.y
                    )
                    val pickerBounds = Rect()
                    val binding =
                        composerView.binding
                    // getGlobalVisibleRect gives the container's visible area in screen-based
                    // coordinates, so it can be tested against the screen point. Returning true
                    // consumes the outside touch; false leaves it unhandled.
                    binding.popupContainer.getGlobalVisibleRect(pickerBounds)
                    return pickerBounds.contains(globalTouch.x.toInt(), globalTouch.y.toInt())
                }
                // Events other than ACTION_OUTSIDE, or events with no popup open, are not
                // consumed.
                return false
            }
        }

        (target as TouchReceiver).onTouched()
        // Kinds 0 to 2 return inside their branches, so only other kinds reach here; each of them
        // notifies the TouchReceiver and consumes the event.
        return true
    }
}
