/*
 * A chat client listener that keeps a screen's unread badge in step with the totals the client
 * reports.
 */
package app.chat

import android.widget.TextView

import com.velnevio.mydefaultpname.base.BaseConferenceActivity

import io.getstream.chat.android.client.ChatEventListener
import io.getstream.chat.android.client.events.ChatEvent
import io.getstream.chat.android.client.events.HasUnreadCounts

/**
 * Listens to the chat client for a screen's chat badge (kind 1): every event that carries the
 * user's unread totals updates the kept count and the badge.
 */
class ChannelEventFilter(
    private val kind: Int,
    private val activity: BaseConferenceActivity,
    private val badge: TextView?
) : ChatEventListener<ChatEvent> {
    override fun onEvent(event: ChatEvent) {
        // Any other kind, or an event without unread totals, is ignored. The total goes into the
        // shared ChatUtils field before the activity gets it along with the badge, which may be
        // null.
        if (kind == 1 && event is HasUnreadCounts) {
            ChatUtils.unreadCount = event.totalUnreadCount
            activity.setCountText(badge, event.totalUnreadCount)
        }
    }
}
