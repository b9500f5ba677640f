package app.chat

/**
 * Posted when the connected user's unread chat count changes; open screens redraw their chat
 * badge.
 */
class UnreadChatMessageEvent(@JvmField val unreadCount: Int)
