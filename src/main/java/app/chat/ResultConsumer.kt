/*
 * One RxJava Consumer that runs one of nine actions, chosen by the type number given to the
 * constructor. Each action casts the emitted value and target to the classes that action expects,
 * so a wrong pairing throws ClassCastException. The actions open the chat screen, set up chat,
 * refresh channels, sync chat users, toggle lead selections, or post results to view models.
 */
package app.chat

import android.content.Intent
import android.view.View
import app.result.Result2
import app.status.StatusViewModel
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.appusers.ui.AppUserDetailsActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.milaro.actions.LeadActionsActivity
import com.velnevio.mydefaultpname.chat.ChatActivity
import com.velnevio.mydefaultpname.chat.ChatListActivity
import com.velnevio.mydefaultpname.chat.contacts.ChatContactsActivity
import com.velnevio.mydefaultpname.json.model.ChatAccessTokenResponse
import com.velnevio.mydefaultpname.service.RetrieveEventInfoRxWorkService
import app.ui.MessageDisplayer
import io.reactivex.rxjava3.functions.Consumer
import logging.Logger
import io.getstream.result.Result
import userlist.UserListViewModel

/**
 * Consumer whose action is chosen by [type]; [target] is the object it acts on.
 */
class ResultConsumer : Consumer<Any> {
    val type : Int
    val target : Any

    override fun accept(t: Any) {
        // Each branch fixes both the emitted type and the target type. Types 0 to 7 are listed,
        // and any other number falls through to the UserListViewModel page branch.
        when (type) {

            // Once the connect result succeeds, the view models and composer are set up. Otherwise
            // the user sees a message that they are not connected.
            0 -> {
                val result = t as Result<*>
                val activity = target as ChatActivity
                if (result is Result.Success<*>) {
                    activity.setupViewModelsAndComposer()
                } else {
                    MessageDisplayer.show(activity, "User not connected with ChatClient")
                }
            }

            1 -> {
                val model = t as ChatSearchResult
                Logger.debug()
                val activity = target as ChatListActivity
                val intent = Intent(activity, ChatActivity::class.java)
                intent.putExtra("model", model)
                activity.startActivity(intent)
            }

            // After a successful result the channel list is fetched again. A failure is only
            // logged.
            2 -> {
                val result = t as Result<*>
                if (result is Result.Success<*>) {
                    Logger.debug()
                    (target as ChannelSearchViewModel).queryChannels()
                } else {
                    Logger.error()
                }
            }

            // When logged in, the chat user for the activity's appUser is synced, which throws if
            // appUser is null. Otherwise an updating-chat alert is shown.
            3 -> {
                val loggedIn = t as Boolean
                val activity = target as AppUserDetailsActivity
                if (loggedIn) {
                    ChatUtils.syncChatUser(activity, activity.appUser!!)
                } else {
                    activity.showAlert(null, activity.getString(R.string.updating_chat_data))
                }
            }

            4 -> {
                val response = t as ChatAccessTokenResponse
                val conference = (target as RetrieveEventInfoRxWorkService).conference!!
                // Both the token and the service's conference are force-unwrapped, so a null value
                // for either throws here.
                ChatUtils.setupChat(response.token!!, conference)
            }

            5 -> {
                val appUser = t as AppUser
                ChatUtils.syncChatUser(target as ChatContactsActivity, appUser)
            }

            // Toggles a position in the selection. For example, selecting 2 twice leaves it
            // unselected, and the save button shows only while at least one position stays
            // selected.
            6 -> {
                val position = t as Int
                val activity = target as LeadActionsActivity
                val selectedItems = activity.selectedItems
                if (selectedItems.contains(position)) {
                    selectedItems.remove(position)
                } else {
                    selectedItems.add(position)
                }
                if (!selectedItems.isEmpty()) {
                    activity.saveButton.visibility = View.VISIBLE
                } else {
                    activity.saveButton.visibility = View.GONE
                }

            }

            7 -> {
                // postValue lets this be called from a background thread; the value reaches
                // observers on the main thread.
                val result = t as Result2
                (target as StatusViewModel).state.postValue(result)
            }

            else -> {
                val result = t as Result2
                (target as UserListViewModel).showPage(result)
            }
        }
    }

    /**
     * The target comes first and the type second.
     */
    constructor(target : Any, type : Int) : super() {
        this.type = type
        this.target = target
    }

}
