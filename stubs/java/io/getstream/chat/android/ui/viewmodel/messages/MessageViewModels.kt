// Plain stand-in for the chat UI library (ui-components is served only without its client, so it
// cannot be used): the view models of a channel's screen: the composer, which sends through the
// chat client, and the message list, which loads the channel's messages from the chat client (again
// on each new or edited message, marking them read), reacts to and deletes messages, knows whether
// a thread is open, and the bindings of both to their views.
package io.getstream.chat.android.ui.viewmodel.messages

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.ChatEventListener
import io.getstream.chat.android.client.events.CidEvent
import io.getstream.chat.android.client.events.MessageUpdatedEvent
import io.getstream.chat.android.client.events.NewMessageEvent
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.Reaction
import io.getstream.chat.android.ui.common.feature.messages.composer.MessageComposerController
import io.getstream.chat.android.ui.common.feature.messages.list.MessageListController
import io.getstream.chat.android.ui.common.state.messages.MessageAction
import io.getstream.chat.android.ui.common.state.messages.MessageMode
import io.getstream.chat.android.ui.common.state.messages.composer.MessageComposerState
import io.getstream.chat.android.ui.feature.messages.composer.MessageComposerView
import io.getstream.chat.android.ui.feature.messages.list.MessageListView
import io.getstream.chat.android.ui.feature.messages.list.adapter.MessageListItem
import io.getstream.result.Result
import io.getstream.result.call.Call
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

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
    private val mutableChannel = MutableLiveData<Channel>()
    val channel: LiveData<Channel> = mutableChannel
    private val cid = messageListController.cid
    /**
     * State here comes straight from the chat client; the library's view model takes it from the
     * message list controller, which this one uses only for its cid.
     */
    private val subscription = chatClient.subscribeFor(NewMessageEvent::class.java, MessageUpdatedEvent::class.java, listener = ChatEventListener { event ->
        if ((event as CidEvent).cid == cid) load()
    })

    init {
        load()
    }

    /** Back leaves an open thread, else the screen is to be closed; the unread label is not kept here. */
    fun onEvent(event: Event) {
        when (event) {
            Event.BackButtonPressed ->
                if (mutableMode.value is MessageMode.MessageThread) mutableMode.value = MessageMode.Normal else mutableState.value = State.NavigateUp
            is Event.HideUnreadLabel -> Unit
            // The list holds the whole channel, so the message is already shown.
            is Event.ShowMessage -> Unit
            is Event.MessageReaction -> chatClient.sendReaction(Reaction(messageId = event.message.id, type = event.reactionType), event.enforceUnique).enqueue()
            is Event.DeleteMessage -> chatClient.deleteMessage(event.message.id, event.hard).enqueue()
        }
    }

    private fun load() {
        val type = cid.substringBefore(':')
        val id = cid.substringAfter(':')
        chatClient.queryChannel(type, id).enqueue { result ->
            if (result is Result.Success) {
                val channel = result.value
                mutableChannel.postValue(channel)
                mutableState.postValue(State.Result(channel, itemsOf(channel, chatClient.currentUser?.id)))
                chatClient.markRead(type, id).enqueue()
            }
        }
    }

    /** The channel's messages (not those of threads), each day's behind a date divider. */
    private fun itemsOf(channel: Channel, userId: String?): List<MessageListItem> {
        val dayFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
        val items = ArrayList<MessageListItem>()
        var day: String? = null
        // Deleted messages are always dropped here, while the library can show them as deleted
        // according to its visibility setting.
        for (message in channel.messages.filter { it.parentId == null && it.deletedAt == null }) {
            val date = message.createdAt ?: message.createdLocallyAt ?: Date()
            if (dayFormat.format(date) != day) {
                day = dayFormat.format(date)
                items += MessageListItem.DateSeparatorItem(date)
            }
            items += MessageListItem.MessageItem(message, isMine = message.user.id == userId, showMessageFooter = true)
        }
        return items
    }

    override fun onCleared() {
        subscription.dispose()
    }

    /**
     * The library's view model takes more events, such as entering a thread; here nothing sets the
     * thread mode, so Back always navigates up.
     */
    sealed class Event {
        object BackButtonPressed : Event()
        data class HideUnreadLabel(val navigateToFirstUnreadMessage: Boolean) : Event()
        data class ShowMessage(val messageId: String, val parentMessageId: String?) : Event()
        data class MessageReaction(val message: Message, val reactionType: String, val enforceUnique: Boolean = false) : Event()
        data class DeleteMessage(val message: Message, val hard: Boolean = false) : Event()
    }

    sealed class State {
        object Loading : State()
        object NavigateUp : State()
        data class Result(val channel: Channel, val items: List<MessageListItem>) : State()
    }
}

/** Makes the view models of the channel [cid]'s screen. */
class MessageListViewModelFactory @JvmOverloads constructor(
    private val context: Context,
    private val cid: String,
    private val chatClient: ChatClient = ChatClient.instance(),
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        // The library's factory also makes the header's view model; any other class throws here.
        MessageListViewModel::class.java -> MessageListViewModel(MessageListController(cid), chatClient)
        MessageComposerViewModel::class.java -> MessageComposerViewModel(MessageComposerController(cid, chatClient))
        else -> throw IllegalArgumentException("No view model of class $modelClass")
    } as T
}

/** The list shows the rows of each loaded state, and its reactions and deletions go to the view model. */
fun MessageListViewModel.bindView(view: MessageListView, lifecycleOwner: LifecycleOwner) {
    // The library's binding also hands other view actions, such as opening a thread, to the view
    // model; only these two are wired here.
    view.setMessageReactionHandler { message, type -> onEvent(MessageListViewModel.Event.MessageReaction(message, type)) }
    view.setMessageDeleteHandler { message -> onEvent(MessageListViewModel.Event.DeleteMessage(message)) }
    state.observe(lifecycleOwner, Observer { state ->
        if (state is MessageListViewModel.State.Result) view.displayMessages(state.channel, state.items)
    })
}

/** Typed text goes to the view model, and each composer state to the view, while the owner lives. */
fun MessageComposerViewModel.bindView(view: MessageComposerView, lifecycleOwner: LifecycleOwner) {
    // No send button or other composer action is wired here, unlike the library's binding, which
    // sends on the send button.
    view.textInputChangeListener = { setMessageInput(it) }
    val job = CoroutineScope(Dispatchers.Main.immediate).launch {
        messageComposerState.collect { view.renderState(it) }
    }
    lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) job.cancel()
    })
}
