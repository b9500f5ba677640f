package app.chat

import io.getstream.chat.android.client.q_2
import xj.e1_2
import xj.m_2

class ChatEventForwarder(val delegate: UserPresenceListener) : q_2<m_2> {
    override fun onEvent(event: m_2) {
        // Any event that is not e1_2 throws ClassCastException here.
        delegate.onEvent(event as e1_2)
    }
}
