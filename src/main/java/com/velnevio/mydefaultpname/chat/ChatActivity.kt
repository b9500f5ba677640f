/*
 * Shows one Stream chat channel, with its partner's presence as the toolbar subtitle and typing
 * through TypingIndicatorRunnable. onCreate binds the views and reads the chat model.
 * setupViewModelsAndComposer then builds the list and composer view models for the channel cid and
 * registers three client event subscriptions. onDestroy disposes those subscriptions. The event
 * callbacks read messageListViewModel, which setup assigns before it subscribes.
 */
package com.velnevio.mydefaultpname.chat

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.chat.ChannelEventForwarder
import app.chat.ChatBackPressCallback
import app.chat.ChatEventForwarder
import app.chat.ChatListModel
import app.chat.ChatUtils
import app.chat.DateFormatter
import app.chat.DateViewHolderFactory
import app.chat.MessageEventListener
import app.chat.MessageListFactory
import app.chat.RecordAudioComposerView
import app.chat.ReplyMessageOptions
import app.chat.ResultConsumer
import app.chat.TypingIndicatorRunnable
import app.chat.UserPresenceListener
import app.ui.MessageDisplayer
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.base.BaseConferenceActivity
import com.velnevio.mydefaultpname.utils.ui.CustomMessageSendButton
import io.getstream.chat.android.client.ChatEventListener
import io.getstream.chat.android.client.events.TypingStartEvent
import io.getstream.chat.android.client.events.TypingStopEvent
import io.getstream.chat.android.client.events.UserPresenceChangedEvent
import io.getstream.chat.android.client.utils.observable.Disposable
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.User
import io.getstream.chat.android.ui.feature.messages.composer.MessageComposerView
import io.getstream.chat.android.ui.feature.messages.list.MessageListView
import io.getstream.chat.android.ui.viewmodel.messages.MessageComposerViewModel
import io.getstream.chat.android.ui.viewmodel.messages.MessageListViewModel
import io.getstream.chat.android.ui.viewmodel.messages.MessageListViewModelFactory
import io.getstream.chat.android.ui.viewmodel.messages.bindView

/**
 * One chat: its messages, the composer that sends (or edits, or replies) and who is typing. The
 * chat comes in the "model" extra; its id is the channel's cid. The user is connected to the chat
 * client first when needed.
 */
class ChatActivity : BaseConferenceActivity(), UserPresenceListener {
    lateinit var model: ChatListModel
    lateinit var messageListView: MessageListView
    lateinit var messageComposerView: MessageComposerView
    lateinit var typingView: View
    lateinit var tvTyping: TextView
    lateinit var messageListViewModel: MessageListViewModel
    /**
     * Holds every Stream client subscription made in setup so that onDestroy can dispose each one.
     * Each setup call adds three entries.
     */
    private val subscriptions = ArrayList<Disposable>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)
        setSupportActionBar(findViewById<Toolbar>(R.id.chat_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        messageListView = findViewById(R.id.message_list_view)
        messageComposerView = findViewById(R.id.message_composer_view)
        typingView = findViewById(R.id.typing_view)
        tvTyping = findViewById(R.id.tv_typing)

        // The extra is required: with no model, !! throws and the screen fails in onCreate before
        // any chat state exists.
        model = intent.getParcelableExtra("model")!!
        onBackPressedDispatcher.addCallback(this, ChatBackPressCallback(this))

        // If a user is already connected to the shared client, setup runs at once. Otherwise the
        // stored chat token is needed to connect first.
        if (ChatUtils.chatClient.currentUser != null) {
            setupViewModelsAndComposer()
            return
        }
        val token = EventScribeApplication.getChatToken()
        // Without a token the client cannot connect. The user sees the not-available message and
        // the screen closes instead of showing an empty chat.
        if (token == null) {
            MessageDisplayer.show(this, getString(R.string.chat_not_available))
            finish()
            return
        }
        // The connect result goes to ResultConsumer with kind 0; this branch never calls setup
        // itself.
        val consumer = ResultConsumer(this, 0)
        ChatUtils.connectUser(token, getConference()).enqueue { result -> consumer.accept(result) }
    }

    override fun setup() {}

    /** The bar shows the chat partner's name (a name found by a search carries the bold markup of the match). */
    override fun getNavTitle(): String = model.userName

    /**
     * Binds the chat's message list and composer to their view models; runs once the user is
     * connected to the chat client.
     */
    fun setupViewModelsAndComposer() {
        val cid = model.id
        // The factory is keyed by this chat's cid, so both view models taken from this provider
        // work on the same channel.
        val provider = ViewModelProvider(this, MessageListViewModelFactory(this, cid))
        messageListViewModel = provider.get(MessageListViewModel::class.java)
        // Lazy only in form: its value is read a few lines below, so the composer view model is
        // created during this call. The lazy wrapper itself is what MessageEventListener receives.
        val composerViewModel = lazy { provider.get(MessageComposerViewModel::class.java) }

        messageListView.setMessageViewHolderFactory(DateViewHolderFactory())
        messageListView.setDecoratorProviderFactory(MessageListFactory())
        messageListView.setMessageDateFormatter(DateFormatter())
        messageListView.setMessageOptionItemsFactory(ReplyMessageOptions(this))
        messageListViewModel.bindView(messageListView, this)
        // A NavigateUp state closes the screen; this observer ignores every other state.
        messageListViewModel.state.observe(this, Observer { state ->
            if (state is MessageListViewModel.State.NavigateUp) finish()
        })
        messageListViewModel.channel.observe(this, Observer { channel -> showPartnerPresence(channel) })

        // The send button gets the composer view model and the cid before it becomes trailing
        // content and before the composer is bound.
        val sendButton = CustomMessageSendButton(this, null)
        sendButton.messageComposerViewModel = composerViewModel.value
        sendButton.cid = cid
        messageComposerView.setLeadingContent(RecordAudioComposerView(this))
        messageComposerView.setTrailingContent(sendButton)
        composerViewModel.value.bindView(messageComposerView, this)
        val messageEventListener = MessageEventListener(sendButton, composerViewModel)
        messageListView.setMessageEditHandler(messageEventListener)
        messageListView.setMessageReplyHandler(messageEventListener)

        val chatClient = ChatUtils.chatClient
        // Typing starts go to ChannelEventForwarder with this activity. onEvent(TypingStartEvent)
        // filters them by cid and by sender.
        subscriptions += chatClient.subscribeFor(TypingStartEvent::class.java, listener = ChannelEventForwarder(this))
        // The stop handler checks only the cid. A stop from any member of this chat, the current
        // user included, therefore reaches TypingIndicatorRunnable with false.
        subscriptions += chatClient.subscribeFor(TypingStopEvent::class.java, listener = ChatEventListener { event ->
            if ((event as TypingStopEvent).cid == cid) runOnUiThread(TypingIndicatorRunnable(false, this, event.user))
        })
        subscriptions += chatClient.subscribeFor(UserPresenceChangedEvent::class.java, listener = ChatEventForwarder(this))
    }

    /** Someone else in this chat started typing. */
    override fun onEvent(event: TypingStartEvent) {
        // The client delivers typing from every channel, so the cid check keeps other chats out,
        // and the sender check hides the user's own typing. With no connected user, the current id
        // is null and every sender counts as someone else.
        if (event.cid == model.id && event.user.id != ChatUtils.chatClient.currentUser?.id) {
            runOnUiThread(TypingIndicatorRunnable(true, this, event.user))
        }
    }

    /** The chat partner came online or went offline. */
    override fun onEvent(event: UserPresenceChangedEvent) {
        // Until the channel has loaded there are no members to compare against, so the event is
        // dropped.
        val channel = messageListViewModel.channel.value ?: return
        // Any member other than the current user updates the subtitle. In a chat with several
        // others, the last change seen wins.
        if (event.user.id != ChatUtils.chatClient.currentUser?.id && channel.members.any { it.user.id == event.user.id }) {
            showPresence(event.user)
        }
    }

    private fun showPartnerPresence(channel: Channel) {
        // Takes the first member whose id differs from the current user's. With no connected user,
        // me is null and the first member is taken. A channel holding only the current user leaves
        // the subtitle unchanged.
        val me = ChatUtils.chatClient.currentUser?.id
        channel.members.firstOrNull { it.user.id != me }?.let { showPresence(it.user) }
    }

    private fun showPresence(user: User) {
        supportActionBar?.subtitle = if (user.online) getString(R.string.online) else null
    }

    override fun onDestroy() {
        subscriptions.forEach { it.dispose() }
        super.onDestroy()
    }
}
