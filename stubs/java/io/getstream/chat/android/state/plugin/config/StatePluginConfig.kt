// Stand-in for the chat SDK's state plug-in settings (the SDK is not served here).
package io.getstream.chat.android.state.plugin.config

data class StatePluginConfig @JvmOverloads constructor(
    val backgroundSyncEnabled: Boolean = true,
    val userPresence: Boolean = true,
)
