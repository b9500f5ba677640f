// Stand-in for the chat SDK client (the SDK is not served here): a listener of client events.
package io.getstream.chat.android.client

import io.getstream.chat.android.client.events.ChatEvent

fun interface ChatEventListener<EventT : ChatEvent> {
    fun onEvent(event: EventT)
}
