// Stand-in for the chat SDK client (the SDK is not served here): a plug-in that the client
// builder takes (the offline and state plug-ins); the in-memory client keeps its state itself.
package io.getstream.chat.android.client.plugin.factory

interface PluginFactory
