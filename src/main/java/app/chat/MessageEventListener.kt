package app.chat

import androidx.lifecycle.h1_2
import com.velnevio.mydefaultpname.utils.ui.CustomMessageSendButton
import events.EditMessageAction
import events.UpdateMessageAction
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.ui.feature.messages.list.p0
import io.getstream.chat.android.ui.feature.messages.list.u0_2
import io.getstream.chat.android.ui.viewmodel.messages.a_2

class MessageEventListener(
    private val messageSendButton: CustomMessageSendButton,
    private val viewModel: h1_2
) : p0,
    u0_2 {

    /**
     * Sends the edit action to the message view model and records the message on the send button
     * so its next send edits it.
     */
    override fun p(message: Message, action: String) {
        (viewModel.value as a_2).h(EditMessageAction(message))
        messageSendButton.editedMessage = message
    }

    /**
     * Sends the update action and keeps the message as the send button's latest one.
     */
    override fun h(message: Message) {
        (viewModel.value as a_2).h(UpdateMessageAction(message))
        messageSendButton.lastMessage = message
    }
}
