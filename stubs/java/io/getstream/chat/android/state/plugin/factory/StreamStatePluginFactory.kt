// Stand-in for the chat SDK's state plug-in (the SDK is not served here): the in-memory client
// keeps channel and user state itself, so this plug-in only carries its settings.
package io.getstream.chat.android.state.plugin.factory

import android.content.Context
import io.getstream.chat.android.client.plugin.factory.PluginFactory
import io.getstream.chat.android.state.plugin.config.StatePluginConfig

/**
 * The library's state plug-in builds channel, query and user state from events; this one holds
 * only its settings and the context.
 */
class StreamStatePluginFactory(val config: StatePluginConfig, val appContext: Context) : PluginFactory
