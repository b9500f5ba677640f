package state

/** The state of a chat message list; [isLoadingMore] is true while older messages are loading. */
data class MessageListState(
    val isLoadingMore: Boolean = false,
)
