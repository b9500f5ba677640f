/*
 * Dismisses the dialog first, then decides from the message fields whether to restart the app from
 * the tracker's current activity.
 */
package listeners

import android.content.DialogInterface
import android.content.Intent
import app.delegate.SwitchingDelegate
import app.ui2.ActivityTracker
import com.velnevio.mydefaultpname.ContainerLoadActivity
import util.StringUtils

/**
 * The OK button of the account lock message (kind 2; tracker is the [ActivityTracker], response
 * the message's fields in a [SwitchingDelegate]). It closes the dialog; when the message logged
 * the user out of the event (five fields, the third one true), the app starts again from its first
 * screen.
 */
class DialogClickListener(
    @JvmField val kind: Int,
    @JvmField val tracker: Any?,
    @JvmField val response: Any?,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        @Suppress("UNCHECKED_CAST")
        val fields = (response as SwitchingDelegate).target as Array<String>
        if (fields.size == 5 && StringUtils.isTrue(fields[2])) {
            // With no current activity nothing restarts, though the dialog is already gone.
            val activity = (tracker as ActivityTracker).currentActivity ?: return
            val intent = Intent(activity, ContainerLoadActivity::class.java)
            // Clearing the task drops every open screen, so Back cannot return to the logged-out
            // ones.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            activity.startActivity(intent)
        }
    }
}
