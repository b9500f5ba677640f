// Stand-in for the chat SDK's offline plug-in (the SDK is not served here): the in-memory client
// keeps its data for the life of the process, so this plug-in only names the application.
package io.getstream.chat.android.offline.plugin.factory

import android.content.Context
import io.getstream.chat.android.client.plugin.factory.PluginFactory

/**
 * Unlike the library's offline plug-in, which keeps chat data in a local database across restarts,
 * this one stores nothing.
 */
class StreamOfflinePluginFactory(val appContext: Context) : PluginFactory
