// Plain stand-in for the chat UI library's common part (not served with its client): the composer's
// state for one channel, the typing that its text tells of, and sending through the chat client: a
// new message, or the edited text of the message that an Edit action names.
package io.getstream.chat.android.ui.common.feature.messages.composer

import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.ui.common.state.messages.Edit
import io.getstream.chat.android.ui.common.state.messages.MessageAction
import io.getstream.chat.android.ui.common.state.messages.Reply
import io.getstream.chat.android.ui.common.state.messages.composer.MessageComposerState
import io.getstream.result.call.Call
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class MessageComposerController(val cid: String, private val chatClient: ChatClient = ChatClient.instance()) {
    private val mutableState = MutableStateFlow(MessageComposerState())
    val state: StateFlow<MessageComposerState> = mutableState

    /** Typed text tells the channel's other members that the user is typing, and emptied text that they stopped. */
    fun setMessageInput(value: String) {
        if (value == mutableState.value.inputValue) return
        mutableState.value = mutableState.value.copy(inputValue = value)
        val type = cid.substringBefore(':')
        val id = cid.substringAfter(':')
        (if (value.isEmpty()) chatClient.stopTyping(type, id) else chatClient.keystroke(type, id)).enqueue()
    }

    fun performMessageAction(messageAction: MessageAction) {
        mutableState.value = when (messageAction) {
            is Edit -> mutableState.value.copy(action = messageAction, inputValue = messageAction.message.text)
            is Reply -> mutableState.value.copy(action = messageAction)
            else -> mutableState.value
        }
    }

    fun sendMessage(message: Message, callback: Call.Callback<Message>? = null) {
        val call = if (mutableState.value.action is Edit) {
            chatClient.updateMessage(message)
        } else {
            chatClient.sendMessage(cid.substringBefore(':'), cid.substringAfter(':'), message.copy(cid = cid))
        }
        mutableState.value = MessageComposerState(messageMode = mutableState.value.messageMode)
        call.enqueue { result -> callback?.onResult(result) }
        chatClient.stopTyping(cid.substringBefore(':'), cid.substringAfter(':')).enqueue()
    }
}
