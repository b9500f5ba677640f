package app.chat.events

import io.getstream.chat.android.models.User
import io.getstream.chat.android.client.events.CidEvent
import io.getstream.chat.android.client.events.UserEvent
import java.util.Date

/**
 * An event indicating that a channel's AI indicator should clear.
 */
data class AIIndicatorClearEvent(
    override val type: String,
    override val createdAt: Date,
    override val rawCreatedAt: String?,
    override val user: User,
    override val cid: String,
    val channelType: String,
    val channelId: String,
    override val channelLastMessageAt: Date?,
) : CidEvent(), UserEvent
