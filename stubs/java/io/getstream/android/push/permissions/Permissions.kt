// Stand-in for the chat SDK's push permission callbacks (the SDK is not served here).
package io.getstream.android.push.permissions

enum class NotificationPermissionStatus { REQUESTED, GRANTED, DENIED, RATIONALE_NEEDED }

interface NotificationPermissionHandler {
    fun onPermissionRequested()
    fun onPermissionGranted()
    fun onPermissionDenied()
    fun onPermissionRationale()
}
