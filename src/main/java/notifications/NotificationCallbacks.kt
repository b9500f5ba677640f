/*
 * Builds the intent that opens a channel's chat from a new message. The chat's list entry is made
 * from the message and its channel, and is tagged with the event and client of the conference
 * loaded in the app. A new intent is made on every call.
 */
package notifications

import android.content.Intent
import app.chat.ChatListModel
import app.chat.ChatUtils
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.chat.ChatActivity
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.Message

/**
 * The chat client's notification callbacks, chosen by [kind]. Kind 5: the screen that a new-message
 * notification opens, the chat of the message's channel.
 */
class NotificationCallbacks(val kind: Int) : (Message, Channel) -> Intent {

    /**
     * The list entry carries the sender's "photo" extra (null when absent), display name, the
     * message text, its formatted creation time and the channel's unread count.
     */
    override fun invoke(message: Message, channel: Channel): Intent {
        val conference = EventScribeApplication.getConference()
        // ChatActivity reads the chat to open from the "model" extra.
        val model = ChatListModel(
            channel.cid,
            message.user.extraData["photo"] as String?,
            ChatUtils.getUserDisplayName(message.user),
            message.text,
            ChatUtils.formatTime(message.createdAt),
            channel.unreadCount,
            conference.eventId,
            conference.clientId
        )
        // The application serves as the context, since this call has no activity to start from.
        val intent = Intent(EventScribeApplication.instance, ChatActivity::class.java)
        intent.putExtra("model", model)
        // Started from the notification, outside any screen of the app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }
}
