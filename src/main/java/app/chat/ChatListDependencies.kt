package app.chat

import com.velnevio.mydefaultpname.chat.ChatListActivity

/**
 * What a chat row's delete button acts on: the chat list screen and its adapter, whose row at the
 * button's position is deleted once the user confirms.
 */
class ChatListDependencies(val activity: ChatListActivity, val adapter: ChatListAdapter)

/** The chat list's swipe-to-delete callback, under the name the swipe helper casts to. */
typealias ChatListAdapter2 = ui.swipe.SwipeDeleteCallback
