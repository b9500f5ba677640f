// Stand-in for the chat SDK's stored read state of a channel member (the SDK is not served here).
package io.getstream.chat.android.offline.repository.domain.channel.userread.internal

import java.util.Date

data class ChannelUserReadEntity(
    val userId: String,
    val lastRead: Date?,
    val unreadMessages: Int,
    val lastMessageSeenDate: Date?
)
