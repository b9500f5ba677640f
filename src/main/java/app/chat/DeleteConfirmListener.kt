/*
 * Runs when the user confirms a chat delete. It reads the channel at position from the adapter's
 * current list, marks the swipe state, enqueues the delete with a ChannelResultCallback and closes
 * the dialog.
 */
package app.chat

import android.content.DialogInterface
import com.velnevio.mydefaultpname.chat.ChatListActivity

class DeleteConfirmListener(
    val activity: ChatListActivity,
    val listAdapter: ChatListAdapter,
    val position: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        val currentObject = listAdapter.loader.currentList[position] as ChatListModel
        activity.chatListController?.swipeState = "Delete Confirmation"
        val call = activity.chatListViewModel.deleteChannel(currentObject.id)
        call.enqueue(ChannelResultCallback(activity, position, currentObject))
        dialog.dismiss()
    }
}
