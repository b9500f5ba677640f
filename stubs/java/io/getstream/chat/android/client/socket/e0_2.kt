// Stand-in for the chat SDK's web socket (the SDK is not served here; the client stand-in keeps its
// data in memory and opens no socket), under the short name the first commit's dispatch classes
// name it by: its connection states and the events that move between them.
package io.getstream.chat.android.client.socket

class e0_2 {
    sealed class State {
        object Disconnected : State()
        object Connecting : State()
        data class Connected(val connectionId: String) : State()
    }

    sealed class Event {
        object Connect : Event()
        data class ConnectionEstablished(val connectionId: String) : Event()
        object Disconnect : Event()
    }
}
