/*
 * Serves as the click callback of all three dialog buttons: the tapped view's id picks the option,
 * the dialog closes, then the badge id parsed from the scan text is posted.
 */
package badgeactions

import android.app.Dialog
import android.view.View
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.conference.Conference
import ui.EventUiHelper

/**
 * The choice made in the badge options dialog of a scanned badge QR code: the print, reprint or
 * support button sends that option for the scanned badge (see EventUiHelper.postBadgeEvent) and
 * closes the dialog.
 */
class BadgeOptionAction(
    val helper: EventUiHelper,
    val scanData: String,
    val conference: Conference?,
    val dialog: Dialog
) : (View) -> Unit {
    override fun invoke(view: View) {
        // Any view other than the two print buttons counts as support.
        val option = when (view.id) {
            R.id.tvPrintBadge -> "print"
            R.id.tvRePrintBadge -> "reprint"
            else -> "support"
        }
        dialog.dismiss()
        // A null conference throws here, after the dialog has already closed.
        EventUiHelper.postBadgeEvent(conference!!, EventUiHelper.parseBadgeId(scanData), option)
    }
}
