package ui.swipe

import androidx.recyclerview.widget.RecyclerView
import app.chat.ChatListAdapter
import com.velnevio.mydefaultpname.chat.ChatListActivity

/**
 * Swipe-to-delete on the chat list: a row swiped left shows a delete button, whose tap asks the
 * user to confirm before the chat is deleted.
 */
class SwipeDeleteCallback(
    val activity: ChatListActivity,
    recyclerView: RecyclerView,
    val adapter: ChatListAdapter
) : SwipeDeleteHelper(activity, recyclerView)
