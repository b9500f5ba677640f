/*
 * Reuses a target object, an index and a kind for three unrelated callback roles. As an
 * accessibility command it moves a side sheet to the state given by index. As a player listener
 * event it reports either a timeline change or a media item transition, and as a chat-deletion
 * result handler it updates a chat list screen. Each role casts target to the type it needs, so an
 * instance must be built with the target that matches the interface it will be called through.
 */
package androidx.media3.exoplayer

import android.view.View
import android.widget.Toast
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.util.ListenerSet
import androidx.core.view.accessibility.AccessibilityViewCommand
import app.chat.ChannelSearchViewModel
import com.velnevio.mydefaultpname.chat.ChatListActivity
import com.google.android.material.sidesheet.SideSheetBehavior
import io.getstream.result.Result
import io.getstream.result.call.Call
import ui.swipe.SwipeDeleteHelper
import ui.swipe.SwipeGestureSimulator

/** Shared callback; [kind] selects what [invoke] does with [target] and [index]. */
class ChatDeleteCallback(
    val target: Any,
    val index: Int,
    val kind: Int,
) : AccessibilityViewCommand, Call.Callback<Any>, ListenerSet.Event<Any> {

    /**
     * index is passed straight to setState as the sheet state, and the command always reports
     * itself as handled.
     */
    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        (target as SideSheetBehavior<*>).setState(index)
        return true
    }

    override fun invoke(value: Any) {
        // Kind 0 passes index as the timeline change reason. Any other kind treats target as MediaItem and index as a position.
        when (kind) {
            0 -> {
                // The timeline is read from the PlaybackInfo at dispatch time, not when the
                // callback was created.
                val info = target as PlaybackInfo
                val player = value as Player.Listener
                val tracks: Timeline = info.timeline
                player.onTimelineChanged(tracks, index)
            }
            else -> {
                val mediaItem = target as MediaItem
                val position = index
                (value as Player.Listener).onMediaItemTransition(mediaItem, position)
            }
        }
    }

    override fun onResult(result: Result<Any>) {
        val activity = target as ChatListActivity
        val defaultFlag = ChatListActivity.DEFAULT_FLAG
        // A Result.Success is the only success. The row at index is swiped out, then the
        // channel list is queried again.
        if (result is Result.Success) {
            val view = activity.getChatList()
            // getChildAt returns null when index is outside the list's current children, and that
            // null is what gets passed to the swipe simulation.
            val childAt = activity.getChatList().getChildAt(index)
            SwipeGestureSimulator.simulateSwipeTo(view, childAt)
            val viewModel: ChannelSearchViewModel = activity.chatListViewModel
            viewModel.queryChannels()
            return
        }
        // Any other result is a failure. It shows a short toast (0 is LENGTH_SHORT) and restores
        // the last swiped row if a controller exists.
        Toast.makeText(activity, "Failed to delete chat", 0).show()
        val controller: SwipeDeleteHelper? = activity.chatListController
        controller?.recoverLastSwipedItem()
    }
}
