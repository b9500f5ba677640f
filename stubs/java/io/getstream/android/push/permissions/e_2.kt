// Stand-in for the chat SDK's push notification permission manager (the SDK is not served here):
// it hands each permission status on to the app's handler and logs under its own tag.
package io.getstream.android.push.permissions

import android.app.Activity
import android.app.Application
import android.os.Bundle
import io.getstream.log.StreamLog
import io.getstream.log.TaggedLogger

class e_2(private val handler: NotificationPermissionHandler?) : Application.ActivityLifecycleCallbacks {
    private val logger = StreamLog.getLogger("Push:Notifications-PM")

    /** The app's shared manager (see EventUiHelper.getPermissionsManager), without a handler. */
    constructor() : this(null)

    /** The activity in front, from which a permission request would be shown; null when none is. */
    var currentActivity: Activity? = null
        private set

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {
        if (currentActivity === activity) {
            currentActivity = null
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    /** The manager's logger. */
    fun a(): TaggedLogger = logger

    /** Tells the handler of [status]. */
    fun b(status: NotificationPermissionStatus) {
        logger.v { "[onPermissionStatus] status: $status" }
        when (status) {
            NotificationPermissionStatus.REQUESTED -> handler?.onPermissionRequested()
            NotificationPermissionStatus.GRANTED -> handler?.onPermissionGranted()
            NotificationPermissionStatus.DENIED -> handler?.onPermissionDenied()
            NotificationPermissionStatus.RATIONALE_NEEDED -> handler?.onPermissionRationale()
        }
    }

    companion object {
        /** The shared manager, once created. */
        @JvmField
        @Volatile
        var m: e_2? = null
    }
}
