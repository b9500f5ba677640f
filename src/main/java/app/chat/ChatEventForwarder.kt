package app.chat

import io.getstream.chat.android.client.ChatEventListener
import io.getstream.chat.android.client.events.ChatEvent
import xj.e1_2

class ChatEventForwarder(val delegate: UserPresenceListener) : ChatEventListener<ChatEvent> {
    override fun onEvent(event: ChatEvent) {
        // Any event that is not e1_2 throws ClassCastException here.
        delegate.onEvent(event as e1_2)
    }
}
