/*
 * Shows the chat contacts for the current conference, with a search box that filters them. The
 * activity queries the user repository once in onCreate and sorts the result. It stores the full
 * list in the view model's items and posts it to the view model's live data. The live-data
 * observer creates the adapter on the first emission and subscribes to its click subject. Later
 * emissions only replace the adapter's items. Each search edit posts a filtered copy of the stored
 * list. onDestroy disposes the click subscription.
 */
package com.velnevio.mydefaultpname.chat.contacts

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.BaseDao
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.appusers.AppUserRepository
import com.velnevio.mydefaultpname.base.BaseConferenceActivity
import com.velnevio.mydefaultpname.presentations.QueryParams
import app.chat.ResultConsumer
import contacts.ContactListAdapter
import contacts.ContactsViewModel
import contacts.ErrorLogger
import io.reactivex.rxjava3.disposables.Disposable

/**
 * - ChatContactsActivity is used to view a list of chat-enabled profiles attached to other AppUsers.
 *   - views filled in by ButterKnife
 */
class ChatContactsActivity : BaseConferenceActivity() {
    lateinit var viewModel: ContactsViewModel
    /**
     * Holds the click-subject subscription made when the adapter is first created; it stays null
     * if the observer never receives a list.
     */
    var disposable: Disposable? = null
    @BindView(R.id.chat_list)
    lateinit var chatList: RecyclerView
    @BindView(R.id.search_box)
    lateinit var searchBox: AppCompatEditText
    @BindView(R.id.search_clear_iv)
    lateinit var searchClearImageView: ImageView

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentViewAndBind(R.layout.activity_chat_contacts)

        val chatToolbar = findViewById<Toolbar>(R.id.chat_toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        setSupportActionBar(chatToolbar)

        viewModel = ViewModelProvider(this).get(ContactsViewModel::class.java)
        viewModel.liveData.observe(this, Observer { newItems ->
            chatList.apply {
                layoutManager = LinearLayoutManager(context)
                newItems?.let {
                    when {
                        // The subscription is made only here, so the click subject of a later
                        // adapter would not be subscribed.
                        adapter == null -> adapter = ContactListAdapter(newItems).also { contacts ->
                            // A tapped contact starts (or reopens) the chat with that user.
                            disposable = contacts.clickSubject.subscribe(ResultConsumer(this@ChatContactsActivity, 5), ErrorLogger)
                        }
                        (adapter as ContactListAdapter).items != it -> (adapter as ContactListAdapter).updateItems(newItems)
                    }
                }
            }
        })

        //ContactsViewModel live data
        val conference = EventScribeApplication.getConference()
        val repository: BaseDao = AppUserRepository(EventScribeApplication.instance)
        val params = QueryParams()
        params.add("appEventID", conference.eventId)
        params.add("appClientID", conference.clientId)
        params.add("shareStatus", "1")
        params.addWithAccount("accountID", conference.account.accountID)
        // The !! throws if the repository returns null. The cast to a mutable list is what allows
        // the in-place sort below.
        val contacts = repository.v(params)!! as MutableList<AppUser>
        // String ordering is case-sensitive and null names rank lowest, so "amy", "Zoe" and null
        // sort as "amy", "Zoe", null.
        contacts.sortWith(compareByDescending {
            it.chatUserName
        })
        viewModel.items.addAll(contacts)

        // postValue delivers the list on the main thread, and the observer then builds the adapter
        // from it.
        viewModel.liveData.postValue(viewModel.items)

        searchBox.doAfterTextChanged { text ->
            val query = text?.toString().orEmpty()
            // Each edit filters the full stored list, not the previous result. An empty query
            // keeps every contact whose name is non-null.
            viewModel.liveData.postValue(ArrayList(viewModel.items.filter {
                it.chatUserName?.contains(query, ignoreCase = true) == true
            }))
        }
        searchClearImageView.setOnClickListener {
            // Setting empty text fires the listener above, which reposts the list of named
            // contacts.
            searchBox.setText("")
        }
    }

    override fun setup() {}

    /**
     * This is a typical place to do disposal of memory-hoggers like ObservableTransformers and Disposables
     */
    public override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
