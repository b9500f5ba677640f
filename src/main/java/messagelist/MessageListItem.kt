package messagelist

/** An item of the chat message list that shows one message. */
typealias MessageListItem = io.getstream.chat.android.ui.feature.messages.list.adapter.MessageListItem.MessageItem
