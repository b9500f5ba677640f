package app.chat.events

import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.Reaction
import io.getstream.chat.android.models.User
import io.getstream.chat.android.client.events.CidEvent
import io.getstream.chat.android.client.events.HasMessage
import io.getstream.chat.android.client.events.UserEvent
import java.util.Date

/**
 * Represents an event when a user deletes a reaction.
 */
data class ReactionDeletedEvent(
    override val type: String,
    override val createdAt: Date,
    override val rawCreatedAt: String,
    override val user: User,
    override val cid: String,
    val channelType: String,
    val channelId: String,
    override val message: Message,
    val reaction: Reaction,
    override val channelLastMessageAt: Date?,
) : CidEvent(), UserEvent, HasMessage
