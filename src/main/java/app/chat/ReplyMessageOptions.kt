package app.chat

import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.chat.ChatActivity
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.User
import io.getstream.chat.android.ui.feature.messages.list.n1_2

/**
 * Overrides the default message options only to relabel the reply entry; every other option from
 * the parent list is returned unchanged and in order.
 */
class ReplyMessageOptions(val activity: ChatActivity) : ld.j_2(activity) {
    override fun e(
        selectedMessage: Message,
        currentUser: User?,
        isMine: Boolean,
        ownCapabilities: Set<String>,
        style: n1_2
    ): List<uo.a_2> {
        val currentMessageOptions = super.e(selectedMessage, currentUser, isMine, ownCapabilities, style).toMutableList()
        // Relabel the reply option, keeping its icon and action
        val index = currentMessageOptions.indexOfFirst { item -> item.c is xm.u_2 }
        if (index != -1) {
            val item = currentMessageOptions[index]
            val newMessageAction = uo.a_2(
                activity.getString(R.string.reply),
                item.b,
                item.c,
                item.d
            )
            currentMessageOptions[index] = newMessageAction
        }
        return currentMessageOptions
    }
}
