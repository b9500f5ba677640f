/*
 * Lists the current user's Stream chats and keeps them current. ChannelSearchViewModel queries the
 * channels and owns the client subscriptions. Its results pass through showChannels into
 * ChatListViewModel, whose liveData feeds the adapter's loader. Text in the search box is
 * reapplied to every fresh result, so filtering survives a refresh. Taps reach ResultConsumer kind
 * 1 through the adapter's click stream, and onDestroy disposes that stream.
 */
package com.velnevio.mydefaultpname.chat

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.BackgroundTask
import app.chat.ChannelSearchViewModel
import app.chat.ChatListAdapter
import app.chat.ChatListBackCallback
import app.chat.ChatListModel
import app.chat.ChatListViewModel
import app.chat.ChatUtils
import app.chat.EditTextWatcher
import app.chat.ResultConsumer
import app.contact.DateFormatter
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.base.BaseConferenceActivity
import com.velnevio.mydefaultpname.chat.contacts.ChatContactsActivity
import io.getstream.chat.android.client.ChatEventListener
import io.getstream.chat.android.client.events.NewMessageEvent
import io.getstream.chat.android.client.events.NotificationChannelDeletedEvent
import io.getstream.chat.android.client.events.NotificationMarkReadEvent
import io.getstream.chat.android.models.Channel
import io.reactivex.rxjava3.disposables.Disposable
import ui.swipe.SwipeDeleteCallback

/**
 * The user's chats of the event, newest first: a search over names and messages, swipe to delete,
 * a tap opens the chat and "New chat" the contacts. When started with a chat in the "model" extra,
 * that chat opens at once.
 */
class ChatListActivity : BaseConferenceActivity() {
    lateinit var viewModel: ChatListViewModel
    lateinit var chatListViewModel: ChannelSearchViewModel
    var chatListController: SwipeDeleteCallback? = null
    lateinit var searchBox: AppCompatEditText
    lateinit var searchClearImageView: ImageView
    lateinit var listAdapter: ChatListAdapter
    private lateinit var chatListView: RecyclerView
    /**
     * Held so that onDestroy can dispose the adapter's click stream.
     */
    private var clickSubscription: Disposable? = null

    /**
     * Gives code outside the activity access to the private list view.
     */
    fun getChatList(): RecyclerView = chatListView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_list)
        setSupportActionBar(findViewById<Toolbar>(R.id.chat_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        searchBox = findViewById(R.id.search_box)
        searchClearImageView = findViewById(R.id.search_clear_iv)
        chatListView = findViewById(R.id.chat_list)

        // Both view models come from this activity's provider, so they outlive a configuration
        // change that recreates the activity.
        viewModel = ViewModelProvider(this).get(ChatListViewModel::class.java)
        chatListViewModel = ViewModelProvider(this).get(ChannelSearchViewModel::class.java)
        listAdapter = ChatListAdapter()
        chatListView.layoutManager = LinearLayoutManager(this)
        chatListView.adapter = listAdapter
        chatListController = SwipeDeleteCallback(this, chatListView, listAdapter)
        // A tapped row opens its chat (ResultConsumer kind 1).
        clickSubscription = listAdapter.channelListItems.subscribe(ResultConsumer(this, 1))

        // Whatever rows reach liveData, full or filtered, are exactly what the list shows.
        viewModel.liveData.observe(this, Observer { rows -> listAdapter.loader.submitList(rows) })
        chatListViewModel.liveData.observe(this, Observer { channels -> showChannels(channels) })
        searchBox.addTextChangedListener(EditTextWatcher(this, 0))
        searchClearImageView.setOnClickListener { searchBox.setText("") }
        findViewById<View>(R.id.new_chat).setOnClickListener {
            startActivity(Intent(this, ChatContactsActivity::class.java))
        }
        onBackPressedDispatcher.addCallback(this, ChatListBackCallback(this))

        val search = chatListViewModel
        val chatClient = ChatUtils.chatClient
        // New messages, reads and deletes change the rows, so the chats are queried again.
        if (search.subscriptions.isEmpty()) {
            search.subscriptions += chatClient.subscribeFor(
                NewMessageEvent::class.java,
                NotificationMarkReadEvent::class.java,
                NotificationChannelDeletedEvent::class.java,
                listener = ChatEventListener { search.queryChannels() }
            )
        }
        // With a user connected, the chats are queried now. Otherwise a token is needed to connect
        // first.
        if (chatClient.currentUser != null) {
            search.queryChannels()
        } else {
            val token = EventScribeApplication.getChatToken()
            // With no connected user and no token, nothing is queried and the list stays empty,
            // and no message is shown.
            if (token != null) {
                // Once connected, the chats are queried (ResultConsumer kind 2).
                val consumer = ResultConsumer(search, 2)
                ChatUtils.connectUser(token, getConference()).enqueue { result -> consumer.accept(result) }
            }
        }

        // The extra is optional here, unlike in ChatActivity. When present, run() is called
        // directly during onCreate, after the list, view models and subscriptions are in place.
        val model = intent.getParcelableExtra<ChatListModel>("model")
        if (model != null) {
            BackgroundTask(0, this, model).run()
        }
    }

    override fun setup() {}

    override fun getNavTitle(): String = getString(R.string.chat)

    /**
     * Turns the queried chats into rows: the partner's name and photo, the last message and its
     * time, the unread count. A search in progress is run again over the new rows.
     */
    fun showChannels(channels: List<Channel>) {
        val me = chatListViewModel.searchQuery
        val conference = getConference()
        // A channel whose members all match the compared id yields no partner, and mapNotNull
        // drops it, so that chat gets no row. A row's name falls back to the user's name when the
        // display name is empty. A missing last message or time becomes an empty string.
        val rows = channels.mapNotNull { channel ->
            val partner = channel.members.firstOrNull { it.user.id != me }?.user ?: return@mapNotNull null
            ChatListModel(
                channel.cid,
                partner.extraData["photo"] as String?,
                ChatUtils.getUserDisplayName(partner).ifEmpty { partner.name },
                channel.messages.lastOrNull()?.text ?: "",
                DateFormatter.relativeDateTime(channel.lastMessageAt) ?: "",
                channel.unreadCount,
                conference.eventId,
                conference.clientId
            )
        }
        viewModel.currentUserId = me
        // channels receives the built rows and filteredChannels the raw channels. Both are cleared
        // and refilled, so a chat that is gone disappears from each.
        viewModel.channels.clear()
        viewModel.channels.addAll(rows)
        viewModel.filteredChannels.clear()
        viewModel.filteredChannels.addAll(channels)
        val term = searchBox.text
        // With an empty box, the new rows are published directly. Otherwise the watcher is run by
        // hand on the current term, so the visible list stays filtered after a refresh.
        if (term.isNullOrEmpty()) {
            viewModel.liveData.value = rows
        } else {
            EditTextWatcher(this, 0).afterTextChanged(term)
        }
    }

    override fun onDestroy() {
        // Disposed before super so that no tap is delivered once the activity is gone.
        clickSubscription?.dispose()
        super.onDestroy()
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
