/*
 * The callbacks that receive the chat's presence and typing events from the forwarders.
 */
package app.chat

import io.getstream.chat.android.client.events.TypingStartEvent
import io.getstream.chat.android.client.events.UserPresenceChangedEvent

/**
 * Gets the events that [ChatEventForwarder] and [ChannelEventForwarder] hand on: a user coming
 * online or going offline, and a member of the open channel starting to type.
 */
interface UserPresenceListener {
    /**
     * The overload is picked by the event's declared type at compile time.
     */
    fun onEvent(event: UserPresenceChangedEvent)

    fun onEvent(event: TypingStartEvent)
}
