// Stand-in for the chat SDK's push notification permission manager (the SDK is not served here):
// it hands each permission status on to the app's handler and logs under its own tag.
package io.getstream.android.push.permissions

import io.getstream.log.StreamLog
import io.getstream.log.TaggedLogger

class e_2(private val handler: NotificationPermissionHandler) {
    private val logger = StreamLog.getLogger("Push:Notifications-PM")

    /** The manager's logger. */
    fun a(): TaggedLogger = logger

    /** Tells the handler of [status]. */
    fun b(status: NotificationPermissionStatus) {
        logger.v { "[onPermissionStatus] status: $status" }
        when (status) {
            NotificationPermissionStatus.REQUESTED -> handler.onPermissionRequested()
            NotificationPermissionStatus.GRANTED -> handler.onPermissionGranted()
            NotificationPermissionStatus.DENIED -> handler.onPermissionDenied()
            NotificationPermissionStatus.RATIONALE_NEEDED -> handler.onPermissionRationale()
        }
    }
}
