package androidx.media3.exoplayer

import action.ViewActionListener
import android.view.View
import android.widget.Toast
import androidx.media3.common.MediaItem
import androidx.media3.common.p0
import androidx.media3.common.Timeline
import callback.ValueCallback
import app.chat.ChannelSearchViewModel
import com.velnevio.mydefaultpname.chat.ChatListActivity
import com.google.android.material.sidesheet.SideSheetBehavior
import io.getstream.result.call.a_2
import result.ChannelHandle
import result.ClientState
import ui.swipe.SwipeDeleteHelper
import ui.swipe.SwipeGestureSimulator

/** Shared callback; [kind] selects what [invoke] does with [target] and [index]. */
class q_2(
    val target: Any,
    val index: Int,
    val kind: Int,
) : ViewActionListener, a_2<ChannelHandle>, ValueCallback {

    override fun onViewAction(view: View): Boolean {
        (target as SideSheetBehavior<*>).w(index)
        return true
    }

    override fun invoke(value: Any?) {
        // Kind 0 passes index to n. Any other kind treats target as MediaItem and index as a position.
        when (kind) {
            0 -> {
                val info = target as d1
                val player = value as p0
                val tracks: Timeline = info.a
                player.n(index)
            }
            else -> {
                val mediaItem = target as MediaItem
                val position = index
                (value as p0).v(mediaItem, position)
            }
        }
    }

    override fun k(result: ChannelHandle) {
        val activity = target as ChatListActivity
        val defaultFlag = ChatListActivity.DEFAULT_FLAG
        // A ClientState result is the only success. The row at index is swiped out, then the
        // channel list is queried again.
        if (result is ClientState) {
            val view = activity.getChatList()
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
