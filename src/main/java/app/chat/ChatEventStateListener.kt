/*
 * Copies the total unread count from new-message, mark-read, channel-deleted and mark-all-read
 * events into ChatUtils.retryCount. Any other event leaves it unchanged.
 */
package app.chat

import io.getstream.chat.android.client.ChatEventListener
import io.getstream.chat.android.client.events.ChatEvent
import io.getstream.chat.android.client.events.MarkAllReadEvent
import io.getstream.chat.android.client.events.NewMessageEvent
import io.getstream.chat.android.client.events.NotificationChannelDeletedEvent
import io.getstream.chat.android.client.events.NotificationMarkReadEvent

class ChatEventStateListener : ChatEventListener<ChatEvent> {
    override fun onEvent(chatEvent: ChatEvent) {
        if (chatEvent is NewMessageEvent) {
            // RetryPredicate lets retries go on only while this value is 0, so any unread message
            // stops the retry loop.
            ChatUtils.retryCount = chatEvent.totalUnreadCount
        } else if (chatEvent is NotificationMarkReadEvent) {
            ChatUtils.retryCount = chatEvent.totalUnreadCount
        } else if (chatEvent is NotificationChannelDeletedEvent) {
            ChatUtils.retryCount = chatEvent.totalUnreadCount
        } else if (chatEvent is MarkAllReadEvent) {
            ChatUtils.retryCount = chatEvent.totalUnreadCount
        }
    }
}
