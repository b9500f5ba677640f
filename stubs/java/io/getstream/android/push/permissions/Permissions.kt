// Stand-in for the chat SDK's push permission callbacks (the SDK is not served here).
package io.getstream.android.push.permissions

enum class NotificationPermissionStatus { REQUESTED, GRANTED, DENIED, RATIONALE_NEEDED }

interface NotificationPermissionHandler {
    fun onPermissionRequested()
    fun onPermissionGranted()
    fun onPermissionDenied()
    fun onPermissionRationale()
}

/** The handler that is used when the app gives none: it logs each step of the permission request. */
class DefaultNotificationPermissionHandler(private val context: android.content.Context) : NotificationPermissionHandler {
    override fun onPermissionRequested() = log(NotificationPermissionStatus.REQUESTED)
    override fun onPermissionGranted() = log(NotificationPermissionStatus.GRANTED)
    override fun onPermissionDenied() = log(NotificationPermissionStatus.DENIED)
    override fun onPermissionRationale() = log(NotificationPermissionStatus.RATIONALE_NEEDED)

    private fun log(status: NotificationPermissionStatus) =
        io.getstream.log.StreamLog.log(io.getstream.log.Priority.INFO, "Push:Permissions", null) { "notification permission $status (${context.packageName})" }
}
