// Stand-in for the chat UI's permission checker (the SDK's UI is not served here): the app's
// callbacks (CallbackDispatcher kind 10) are built for it; it asks for no permission itself.
package io.getstream.chat.android.ui.utils

class PermissionChecker
