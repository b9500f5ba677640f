/*
 * Sends text-change events from many different widgets through one TextWatcher. The integer mode
 * picks the behaviour and the type that target is cast to. onTextChanged acts for modes 1, 2 and
 * 10 and for any mode outside 0–11, which it treats as a SearchView. afterTextChanged acts for
 * modes 0, 3 to 9 and 11, so each mode runs in just one of the two callbacks. A target that does
 * not fit its mode throws a ClassCastException on the first edit. The file-level suppression turns
 * off Kotlin's visibility errors for the whole file.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.chat

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.actionbar.fragments.SearchFragment
import com.velnevio.mydefaultpname.architecture.ui.feature.userlist.UserListActivity
import com.velnevio.mydefaultpname.bmi.BodyMassIndexActivity
import com.velnevio.mydefaultpname.chat.ChatListActivity
import com.velnevio.mydefaultpname.chat.contacts.ChatContactsActivity
import com.google.android.material.search.SearchView
import io.getstream.chat.android.ui.feature.messages.composer.attachment.picker.poll.OptionsAdapter
import io.getstream.chat.android.ui.feature.messages.composer.content.DefaultMessageComposerCenterContent
import io.getstream.chat.android.ui.feature.search.SearchInputView
import io.reactivex.rxjava3.subjects.BehaviorSubject
import app.resource.EventResource as ApiRepository
import app.contact.DateFormatter
import keyboard.KeyboardUtils
import app.velrivik.LeadFilter
import requests.PageRequest
import searchinput.QueryChangeTask
import textmovement.TextViewMovementMethod
import java.util.Locale

/**
 * target has no fixed type, and each mode decides what it must be. For example, mode 10 needs a
 * BodyMassIndexActivity and mode 4 needs an ArrayList<String> that the watcher refills.
 */
class EditTextWatcher(val target: Any, val mode: Int) : TextWatcher {
    /**
     * This does nothing for any mode.
     */
    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    /**
     * This runs on each keystroke, before afterTextChanged, and receives the new text as s.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (mode) {
            // The colour is set only when the text is non-empty, and nothing here resets it when
            // the text is cleared.
            1 -> if (!s.isNullOrEmpty()) (target as TextView).let { target ->
                target.setTextColor(target.context.resources.getColor(R.color.attendee_profile_text, null))
            }
            2 -> (target as SearchFragment).let { fragment ->
                fragment.searchText = s
                // searchText is assigned first, so it already holds the new text when
                // onSearchTextChanged runs.
                fragment.onSearchTextChanged(s)
            }
            // No text is passed in, so calculateBmi works from whatever state the activity holds.
            10 -> (target as BodyMassIndexActivity).calculateBmi()
            // These modes are listed here so they skip the SearchView fallback below. Any other
            // mode shows that view's clear button while the text is non-empty and hides it
            // otherwise.
            0, 3, 4, 5, 6, 7, 8, 9, 11 -> Unit
            else -> (target as SearchView).clearButton.visibility = if (s!!.length > 0) View.VISIBLE else View.GONE
        }
    }

    /**
     * Modes 1, 2 and 10 have no branch here, so nothing happens for them.
     */
    override fun afterTextChanged(editable: Editable?) {
        when (mode) {
            0 -> (target as ChatListActivity).also { activity ->
                if ("$editable".isNotEmpty()) {
                    activity.searchClearImageView.visibility = View.VISIBLE
                } else {
                    activity.searchClearImageView.visibility = View.GONE
                    // Clearing the box also restores the last swiped row, hides the keyboard and
                    // drops focus from the search box.
                    activity.chatListController?.recoverLastSwipedItem()
                    KeyboardUtils.hideKeyboard(activity)
                    activity.searchBox.clearFocus()
                }

                with(activity.viewModel) {
                    val term = "$editable"
                    val default = channels
                    val liveData = this.liveData
                    // An empty term publishes the full channels list again, so clearing the search
                    // shows every channel.
                    if (term.isEmpty()) {
                        liveData.postValue(default)
                    } else {
                        // String.contains is case-sensitive, so a term of "Ann" does not keep a
                        // channel named "ann smith".
                        val channelResults = default.filter {
                            // A channel is kept when its user name contains the typed term, so
                            // typing "ann" keeps a channel named "ann smith".
                            it.userName.contains(term)
                        }.map {
                            it.userName = it.userName
                            it
                        }.toMutableList()

                        // Channels whose messages match the term and that are not listed yet
                        val messageResults = ArrayList<ChatSearchResult>()
                        // Message matches come only from filteredChannels. The first message whose
                        // text appears inside the term is used, so a message "hi" matches the term
                        // "hi there", but a message "hi there" does not match "hi".
                        for (channel in filteredChannels) {
                            val message = channel.messages.firstOrNull { result ->
                                term.contains(result.text)
                            }
                            if (message != null) {
                                // The recipient is the first member who is not the current user. A
                                // channel with no other member adds nothing.
                                val recipient = channel.members.firstOrNull { member ->
                                    member.user.id != currentUserId
                                }
                                // A channel whose cid is already among the name matches is not
                                // added a second time.
                                if (recipient != null && channelResults.none { result -> result.id == channel.cid }) {
                                    val imageUrl = recipient.user.extraData["photo"] as String?
                                    val displayName = ChatUtils.getUserDisplayName(recipient.user)
                                    // The term is highlighted in both the display name and the
                                    // message text that the result shows.
                                    val displayNameFormatted = ChatListViewModel.highlightTerm(displayName, term)
                                    val messageFormatted = ChatListViewModel.highlightTerm(message.text, term)
                                    val lastMessageAt = DateFormatter.relativeDateTime(channel.lastMessageAt)
                                    val channelImage = channel.unreadCount
                                    // Each message result also carries the event and client ids of
                                    // the current conference.
                                    messageResults.add(
                                        ChatSearchResult(
                                            channel.cid,
                                            imageUrl,
                                            displayNameFormatted,
                                            messageFormatted,
                                            lastMessageAt!!,
                                            channelImage,
                                            EventScribeApplication.getConference().eventId,
                                            EventScribeApplication.getConference().clientId
                                        )
                                    )
                                    // This lookup compares the result id against channel.id,
                                    // whereas the check above used channel.cid. Any name result it
                                    // finds is removed from channelResults.
                                    val duplicate = channelResults.firstOrNull { result -> result.id == channel.id }
                                    if (duplicate != null) {
                                        channelResults.remove(duplicate)
                                    }
                                }
                            }
                        }
                        // Name matches come first in the published list, followed by message
                        // matches.
                        liveData.postValue(channelResults + messageResults)
                    }
                }
            }
            3 -> (target as ChatContactsActivity).also { activity ->
                if ("$editable".isNotEmpty()) {
                    activity.searchClearImageView.visibility = View.VISIBLE
                } else {
                    // Clearing the text hides the keyboard and drops focus, as in mode 0, but no
                    // swiped row is restored here.
                    activity.searchClearImageView.visibility = View.GONE
                    KeyboardUtils.hideKeyboard(activity)
                    activity.searchBox.clearFocus()
                }

                with(activity.viewModel) {
                    val term = "$editable"
                    val default = users
                    val liveData = this.liveData
                    if (term.isEmpty()) {
                        liveData.postValue(default)
                    } else {
                        // A user is kept when its chatUserName appears inside the term, so the
                        // term "bob smith" keeps a user named "bob".
                        liveData.postValue(default.filter {
                            term.contains(it.chatUserName!!)
                        })
                    }
                }
            }
            // The list is emptied and then holds at most the current text, so after each edit it
            // has either zero or one entry.
            4 -> (target as ArrayList<String>).let { list ->
                list.clear()

                if("$editable".isNotEmpty()){
                    list.add("$editable")
                }
            }
            5 -> (target as DefaultMessageComposerCenterContent).let { composer ->
                val listener = composer.textInputChangeListener
                if (listener != null) {
                    // A null Editable is forwarded as an empty string. Nothing is sent when no
                    // listener is set.
                    val newInput = editable?.toString().orEmpty()
                    listener.invoke(newInput)
                }
            }
            6 -> (target as SearchInputView).also { searchInputView ->
                searchInputView.updateClearButtonVisibility(editable)
                // While listeners are disabled the query task is not scheduled, so the displayed text is updated
                // without a query.
                if (!searchInputView.disableListeners) {
                    // The query is read from the view rather than from editable, and a new
                    // QueryChangeTask is submitted on each edit.
                    val queryText = searchInputView.query
                    searchInputView.inputDebouncer.submit(QueryChangeTask(searchInputView, queryText))
                }
            }
            7 -> (target as OptionsAdapter.OptionViewHolder).also { viewHolder ->
                val onPollSelectionChanged = viewHolder.onOptionChange
                val poll = viewHolder.pollAnswer
                // The edited option text is reported together with the id of the answer that this
                // view holder shows.
                onPollSelectionChanged(poll.id, "$editable")
            }
            8 -> (target as UserListActivity).also { activity ->
                val viewModel = activity.viewModel
                // Every edit builds a new LeadFilter and PageRequest from the current text and
                // then subscribes a ResultConsumer to the resource's subject.
                val filter = LeadFilter(
                    "$editable",
                    16
                )
                val request = PageRequest(29, viewModel, filter)
                (ApiRepository(filter, request, 4).subject as BehaviorSubject<*>)
                    .subscribe(ResultConsumer(viewModel, 8))
            }
            9 -> (target as EditText).let { target ->
                val text = editable!!.toString()
                // The text is rewritten only when it differs from its uppercase form. If this
                // watcher is attached to the same EditText, setText fires it again, and that
                // second pass finds the text already uppercase and stops.
                if (text != text.uppercase(Locale.getDefault())) {
                    val uppercase = text.uppercase(Locale.getDefault())
                    target.setText(uppercase)
                    // This puts the cursor after the last character, for example at index 5 for
                    // "ABCDE", so typing continues at the end.
                    target.setSelection(uppercase.length)
                }
            }
            11 -> (target as TextViewMovementMethod).also {
                // The method is installed again on its own text view after every edit.
                it.textView.setMovementMethod(it)
            }
        }
    }
}
