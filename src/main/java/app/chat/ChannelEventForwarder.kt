package app.chat

import io.getstream.chat.android.client.ChatEventListener
import io.getstream.chat.android.client.events.ChatEvent
import xj.f1_2

class ChannelEventForwarder(val delegate: UserPresenceListener) : ChatEventListener<ChatEvent> {
    override fun onEvent(event: ChatEvent) {
        // Any event that is not f1_2 throws ClassCastException here.
        delegate.onEvent(event as f1_2)
    }
}
