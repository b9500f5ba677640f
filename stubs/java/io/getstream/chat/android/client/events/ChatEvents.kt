// Stand-in for the chat SDK client's events (the SDK is not served here): what the in-memory
// client hands to its listeners when a message arrives, a channel is read or deleted.
package io.getstream.chat.android.client.events

import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.Poll
import io.getstream.chat.android.models.User
import java.util.Date

/**
 * Only the events the in-memory client emits are declared here. The SDK has many more event
 * classes, such as those for members being added or channels being updated.
 */
abstract class ChatEvent {
    abstract val type: String
    abstract val createdAt: Date
    abstract val rawCreatedAt: String?
}

/** An event about one channel, named by its cid ("type:id"). */
abstract class CidEvent : ChatEvent() {
    abstract val cid: String
    abstract val channelLastMessageAt: Date?
}

interface UserEvent { val user: User }

interface HasMessage { val message: Message }

interface HasPoll { val poll: Poll }

interface HasChannel { val channel: Channel }

/** The connected user's unread totals after the event. */
interface HasUnreadCounts {
    val totalUnreadCount: Int
    val unreadChannels: Int
}

data class NewMessageEvent(
    override val type: String,
    override val createdAt: Date,
    override val rawCreatedAt: String?,
    override val user: User,
    override val cid: String,
    val channelType: String,
    val channelId: String,
    override val message: Message,
    override val totalUnreadCount: Int,
    override val unreadChannels: Int,
    override val channelLastMessageAt: Date?,
) : CidEvent(), UserEvent, HasMessage, HasUnreadCounts

/** A message of the channel was edited. */
data class MessageUpdatedEvent(
    override val type: String,
    override val createdAt: Date,
    override val rawCreatedAt: String?,
    override val user: User,
    override val cid: String,
    val channelType: String,
    val channelId: String,
    override val message: Message,
    override val channelLastMessageAt: Date?,
) : CidEvent(), UserEvent, HasMessage

data class NotificationMarkReadEvent(
    override val type: String,
    override val createdAt: Date,
    override val rawCreatedAt: String?,
    override val user: User,
    override val cid: String,
    val channelType: String,
    val channelId: String,
    override val totalUnreadCount: Int,
    override val unreadChannels: Int,
    override val channelLastMessageAt: Date?,
) : CidEvent(), UserEvent, HasUnreadCounts

data class NotificationChannelDeletedEvent(
    override val type: String,
    override val createdAt: Date,
    override val rawCreatedAt: String?,
    override val cid: String,
    val channelType: String,
    val channelId: String,
    override val channel: Channel,
    override val totalUnreadCount: Int,
    override val unreadChannels: Int,
    override val channelLastMessageAt: Date?,
) : CidEvent(), HasChannel, HasUnreadCounts

data class MarkAllReadEvent(
    override val type: String,
    override val createdAt: Date,
    override val rawCreatedAt: String?,
    override val user: User,
    override val totalUnreadCount: Int,
    override val unreadChannels: Int,
) : ChatEvent(), UserEvent, HasUnreadCounts

/** A user came online or went offline. */
data class UserPresenceChangedEvent(
    override val type: String,
    override val createdAt: Date,
    override val rawCreatedAt: String?,
    override val user: User,
) : ChatEvent(), UserEvent

/** A member of the channel started typing (in a thread when [parentId] is set). */
data class TypingStartEvent(
    override val type: String,
    override val createdAt: Date,
    override val rawCreatedAt: String?,
    override val user: User,
    override val cid: String,
    val channelType: String,
    val channelId: String,
    val parentId: String?,
    override val channelLastMessageAt: Date?,
) : CidEvent(), UserEvent

/** A member of the channel stopped typing. */
data class TypingStopEvent(
    override val type: String,
    override val createdAt: Date,
    override val rawCreatedAt: String?,
    override val user: User,
    override val cid: String,
    val channelType: String,
    val channelId: String,
    val parentId: String?,
    override val channelLastMessageAt: Date?,
) : CidEvent(), UserEvent
