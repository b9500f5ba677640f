// Plain stand-in for the chat UI library (ui-components is served only without its client, so it
// cannot be used): the view models of a channel's screen: the composer, which sends through the
// chat client, and the message list, which knows whether a thread is open.
package io.getstream.chat.android.ui.viewmodel.messages

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.ui.common.feature.messages.composer.MessageComposerController
import io.getstream.chat.android.ui.common.feature.messages.list.MessageListController
import io.getstream.chat.android.ui.common.state.messages.MessageAction
import io.getstream.chat.android.ui.common.state.messages.MessageMode
import io.getstream.chat.android.ui.common.state.messages.composer.MessageComposerState
import io.getstream.result.call.Call
import kotlinx.coroutines.flow.StateFlow

class MessageComposerViewModel(private val messageComposerController: MessageComposerController) : ViewModel() {
    val messageComposerState: StateFlow<MessageComposerState> = messageComposerController.state

    fun setMessageInput(value: String) = messageComposerController.setMessageInput(value)

    fun performMessageAction(messageAction: MessageAction) = messageComposerController.performMessageAction(messageAction)

    @JvmOverloads
    fun sendMessage(message: Message, callback: Call.Callback<Message>? = null) = messageComposerController.sendMessage(message, callback)
}

class MessageListViewModel(
    private val messageListController: MessageListController,
    private val chatClient: ChatClient = ChatClient.instance(),
) : ViewModel() {
    private val mutableMode = MutableLiveData<MessageMode>(MessageMode.Normal)
    val mode: LiveData<MessageMode> = mutableMode
    private val mutableState = MutableLiveData<State>(State.Loading)
    val state: LiveData<State> = mutableState

    /** Back leaves an open thread, else the screen is to be closed; the unread label is not kept here. */
    fun onEvent(event: Event) {
        when (event) {
            Event.BackButtonPressed ->
                if (mutableMode.value is MessageMode.MessageThread) mutableMode.value = MessageMode.Normal else mutableState.value = State.NavigateUp
            is Event.HideUnreadLabel -> Unit
        }
    }

    sealed class Event {
        object BackButtonPressed : Event()
        data class HideUnreadLabel(val navigateToFirstUnreadMessage: Boolean) : Event()
    }

    sealed class State {
        object Loading : State()
        object NavigateUp : State()
    }
}
