/*
 * Builds the settings intent from the snackbar's own context and package name when the click
 * happens; a click on a listener of any kind but 1 does nothing.
 */
package noticeactions

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import com.google.android.material.snackbar.Snackbar

/**
 * The action of a notice (a snackbar): kind 1 opens the app's page of the system settings, where
 * a permission that was denied for good can be granted.
 */
class NoticeActionListener(val notice: Snackbar, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (kind == 1) {
            val context = notice.context
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            // The snackbar's context may not be an activity, and starting an activity from a
            // context that is not one needs this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
