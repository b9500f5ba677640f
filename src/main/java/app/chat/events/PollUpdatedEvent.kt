package app.chat.events

import io.getstream.chat.android.models.Poll
import io.getstream.chat.android.client.events.CidEvent
import io.getstream.chat.android.client.events.HasPoll
import java.util.Date

/**
 * An event indicating that a poll was updated.
 */
data class PollUpdatedEvent(
    override val type: String,
    override val createdAt: Date,
    override val rawCreatedAt: String?,
    override val cid: String,
    val channelType: String,
    val channelId: String,
    override val poll: Poll,
    override val channelLastMessageAt: Date?,
) : CidEvent(), HasPoll
