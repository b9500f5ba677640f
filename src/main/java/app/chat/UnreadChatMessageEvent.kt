package app.chat

/**
 * Posted on the event bus when the polled count of unread chat messages arrives; the conference
 * screens redraw their menu on it.
 */
class UnreadChatMessageEvent(@JvmField val unreadCount: Int)
