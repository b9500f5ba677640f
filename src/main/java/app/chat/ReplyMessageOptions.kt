/*
 * Builds the option list for a selected chat message from the library's default items and changes
 * only the label of the reply item to the app's reply string. The icon, action and warning flag of
 * that item are copied over. Every other item keeps its place.
 */
package app.chat

import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.chat.ChatActivity
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.User
import io.getstream.chat.android.ui.common.state.messages.Reply
import io.getstream.chat.android.ui.feature.messages.list.MessageListViewStyle
import io.getstream.chat.android.ui.feature.messages.list.options.message.DefaultMessageOptionItemsFactory
import io.getstream.chat.android.ui.feature.messages.list.options.message.MessageOptionItem

class ReplyMessageOptions(val activity: ChatActivity) : DefaultMessageOptionItemsFactory(activity) {
    override fun createMessageOptionItems(
        selectedMessage: Message,
        currentUser: User?,
        isMine: Boolean,
        ownCapabilities: Set<String>,
        style: MessageListViewStyle
    ): List<MessageOptionItem> {
        // toMutableList gives a list whose entry can be replaced by index.
        val currentMessageOptions = super.createMessageOptionItems(selectedMessage, currentUser, isMine, ownCapabilities, style).toMutableList()
        // Relabel the reply option, keeping its icon and action
        val index = currentMessageOptions.indexOfFirst { item -> item.messageAction is Reply }
        // indexOfFirst returns -1 when the defaults hold no Reply item, and the list is then
        // returned unchanged. When there are several, only the first is relabeled.
        if (index != -1) {
            val item = currentMessageOptions[index]
            val newMessageAction = MessageOptionItem(
                activity.getString(R.string.reply),
                item.optionIcon,
                item.messageAction,
                item.isWarningItem
            )
            currentMessageOptions[index] = newMessageAction
        }
        return currentMessageOptions
    }
}
