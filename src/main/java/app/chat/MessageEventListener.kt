/*
 * Handles edit and reply requests from a Stream message list. Each handler forwards the matching
 * Edit or Reply action to the composer view model, then records the message on the custom send
 * button, as editedMessage or lastMessage.
 */
package app.chat

import com.velnevio.mydefaultpname.utils.ui.CustomMessageSendButton
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.ui.common.state.messages.Edit
import io.getstream.chat.android.ui.common.state.messages.Reply
import io.getstream.chat.android.ui.feature.messages.list.MessageListView
import io.getstream.chat.android.ui.viewmodel.messages.MessageComposerViewModel

class MessageEventListener(
    private val messageSendButton: CustomMessageSendButton,
    private val viewModel: Lazy<*>
) : MessageListView.MessageEditHandler,
    MessageListView.MessageReplyHandler {

    /**
     * The lazy value is resolved on first use and must be a MessageComposerViewModel, or the cast
     * throws.
     */
    override fun onMessageEdit(message: Message) {
        (viewModel.value as MessageComposerViewModel).performMessageAction(Edit(message))
        messageSendButton.editedMessage = message
    }

    /**
     * Sends the reply action and keeps the message as the send button's latest one.
     */
    override fun onMessageReply(cid: String, message: Message) {
        (viewModel.value as MessageComposerViewModel).performMessageAction(Reply(message))
        messageSendButton.lastMessage = message
    }
}
