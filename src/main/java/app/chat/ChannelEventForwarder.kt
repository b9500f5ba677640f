package app.chat

import io.getstream.chat.android.client.q_2
import xj.f1_2
import xj.m_2

class ChannelEventForwarder(val delegate: UserPresenceListener) : q_2<m_2> {
    override fun onEvent(event: m_2) {
        // Any event that is not f1_2 throws ClassCastException here.
        delegate.onEvent(event as f1_2)
    }
}
