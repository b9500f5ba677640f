package app.chat

import io.getstream.chat.android.client.q_2
import xj.d0_2
import xj.k0_2
import xj.m_2
import xj.s0_2
import xj.u0_2

class ChatEventStateListener : q_2<m_2> {
    override fun onEvent(chatEvent: m_2) {
        // Each handled event type copies its own count into ChatUtils.retryCount; any other event
        // leaves it unchanged.
        if (chatEvent is u0_2) {
            ChatUtils.retryCount = chatEvent.j
        } else if (chatEvent is k0_2) {
            ChatUtils.retryCount = chatEvent.k
        } else if (chatEvent is d0_2) {
            ChatUtils.retryCount = chatEvent.f
        } else if (chatEvent is s0_2) {
            ChatUtils.retryCount = chatEvent.i
        }
    }
}
