package app.chat

import io.getstream.chat.android.client.ChatEventListener
import io.getstream.chat.android.client.events.ChatEvent
import io.getstream.chat.android.client.events.TypingStartEvent

class ChannelEventForwarder(val delegate: UserPresenceListener) : ChatEventListener<ChatEvent> {
    override fun onEvent(event: ChatEvent) {
        // Any event that is not TypingStartEvent throws ClassCastException here.
        delegate.onEvent(event as TypingStartEvent)
    }
}
