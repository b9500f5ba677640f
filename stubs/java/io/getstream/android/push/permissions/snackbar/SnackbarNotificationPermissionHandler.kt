// Stand-in for the chat SDK's push permission callbacks (the SDK is not served here): the handler
// that shows a snackbar when notifications are denied; its action ([a]) opens the app's
// notification settings.
package io.getstream.android.push.permissions.snackbar

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.view.View

class SnackbarNotificationPermissionHandler {
    companion object {
        @JvmStatic
        fun a(handler: SnackbarNotificationPermissionHandler, activity: Activity, view: View) {
            activity.startActivity(
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName),
            )
        }
    }
}
