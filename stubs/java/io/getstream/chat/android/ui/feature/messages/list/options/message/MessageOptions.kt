// Plain stand-in for the chat UI library (ui-components is served only without its client, so it
// cannot be used): the options shown for a selected message: reply to it, and edit or delete it
// when it is the user's own.
package io.getstream.chat.android.ui.feature.messages.list.options.message

import android.content.Context
import android.graphics.drawable.Drawable
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.User
import io.getstream.chat.android.ui.common.state.messages.Delete
import io.getstream.chat.android.ui.common.state.messages.Edit
import io.getstream.chat.android.ui.common.state.messages.MessageAction
import io.getstream.chat.android.ui.common.state.messages.Reply
import io.getstream.chat.android.ui.feature.messages.list.MessageListViewStyle

data class MessageOptionItem(
    val optionText: String,
    val optionIcon: Drawable?,
    val messageAction: MessageAction,
    val isWarningItem: Boolean = false,
)

interface MessageOptionItemsFactory {
    fun createMessageOptionItems(
        selectedMessage: Message,
        currentUser: User?,
        isMine: Boolean,
        ownCapabilities: Set<String>,
        style: MessageListViewStyle,
    ): List<MessageOptionItem>
}

open class DefaultMessageOptionItemsFactory(private val context: Context) : MessageOptionItemsFactory {
    override fun createMessageOptionItems(
        selectedMessage: Message,
        currentUser: User?,
        isMine: Boolean,
        ownCapabilities: Set<String>,
        style: MessageListViewStyle,
    ): List<MessageOptionItem> {
        // Ignores capabilities, style and user, and gives fixed English texts with no icons; the
        // library's factory offers more options according to capabilities and style.
        val items = mutableListOf(MessageOptionItem("Reply", null, Reply(selectedMessage)))
        if (isMine) {
            items += MessageOptionItem("Edit Message", null, Edit(selectedMessage))
            items += MessageOptionItem("Delete Message", null, Delete(selectedMessage), isWarningItem = true)
        }
        return items
    }
}
