/*
 * Handles the result of deleting a chat channel, with one retry after a reconnect. A callback
 * built with the first constructor (type 0) receives the delete result. On success it animates the
 * row away and queries the channels again. On failure it reconnects the user and enqueues a type 1
 * callback. That type 1 callback sends the delete again with a ChatDeleteCallback if the reconnect
 * succeeds, and restores the swiped row if it fails.
 */
package app.chat

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.chat.ChatListActivity
import io.getstream.result.Result
import io.getstream.result.call.Call
import ui.swipe.SwipeGestureSimulator

class ChannelResultCallback : Call.Callback<Any> {
    // 0: result of a delete, 1: result of a reconnect before retrying the delete
    val type: Int
    val activity: ChatListActivity
    val position: Int
    val channel: ChatListModel

    constructor(activity: ChatListActivity, position: Int, channel: ChatListModel) {
        this.type = 0
        this.activity = activity
        this.position = position
        this.channel = channel
    }

    /**
     * Takes the same values as the first constructor in swapped order, and only that order selects
     * type 1.
     */
    constructor(activity: ChatListActivity, channel: ChatListModel, position: Int) {
        this.type = 1
        this.activity = activity
        this.channel = channel
        this.position = position
    }

    override fun onResult(result: Result<Any>) {
        when (type) {
            0 -> {
                if (result is Result.Success) {
                    SwipeGestureSimulator.simulateSwipeTo(
                        activity.getChatList(),
                        activity.getChatList().getChildAt(position)
                    )
                    val chatListViewModel = activity.chatListViewModel
                    chatListViewModel.queryChannels()
                } else {
                    val conference = EventScribeApplication.getConference()
                    ChatUtils.connectUser(EventScribeApplication.getChatToken(), conference)
                        .enqueue(ChannelResultCallback(activity, channel, position))
                }
            }
            else -> {
                if (result is Result.Success) {
                    val chatListViewModel = activity.chatListViewModel
                    val call = chatListViewModel.deleteChannel(channel.id)
                    call.enqueue(androidx.media3.exoplayer.ChatDeleteCallback(activity, position, 2))
                } else {
                    activity.chatListController?.recoverLastSwipedItem()
                }
            }
        }
    }
}
