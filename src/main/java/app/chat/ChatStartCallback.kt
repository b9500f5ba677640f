/*
 * A Stream call callback whose behaviour depends on which constructor built it. The order of the
 * arguments picks the mode: (appUser, context) opens the chat screen for the channel that comes
 * back, and (context, appUser) syncs the chat user after a successful call. A failure, or a null
 * channel, is only logged.
 */
package app.chat

import android.content.Context
import android.content.Intent
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.chat.ChatActivity
import io.getstream.chat.android.models.Channel
import io.getstream.result.Result
import io.getstream.result.call.Call
import logging.Logger

class ChatStartCallback : Call.Callback<Any> {
    /**
     * 0 means open the chat and 1 means sync the user; onResult treats any value other than 0 as
     * sync.
     */
    val type : Int
    val appUser : AppUser
    val context : Context

    /**
     * Opens the chat for the resulting channel.
     */
    constructor(appUser: AppUser, context: Context): super() {
        type = 0
        this.appUser = appUser
        this.context = context
    }

    /**
     * Syncs the chat user once the call succeeded.
     */
    constructor(context: Context, appUser: AppUser): super() {
        type = 1
        this.appUser = appUser
        this.context = context
    }

    override fun onResult(result: Result<Any>) {
        when (type) {
            0 -> {
                if (result is Result.Success) {
                    // A null value goes to the else branch and opens nothing.
                    val channel = result.value as Channel?
                    if (channel != null) {
                        Logger.debug()
                        //lets launch the chat activity
                        val searchResult = ChatSearchResult(
                            channel.cid,
                            "",
                            appUser.chatUserName!!,
                            "",
                            "",
                            0,
                            appUser.appEventID,
                            appUser.appClientID
                        )
                        val intent = Intent(context, ChatActivity::class.java)
                        // ChatActivity reads this under the key "model", the same key that
                        // ResultConsumer type 1 uses.
                        intent.putExtra("model", searchResult)
                        context.startActivity(intent)
                    } else {
                        Logger.debug()
                    }
                } else {
                    Logger.debug()
                }
            }

            else -> {
                if (result is Result.Success) {
                    // The sync runs only when the client has a connected current user.
                    if (ChatUtils.chatClient.currentUser != null) {
                        ChatUtils.syncChatUser(context, appUser)
                    }
                } else {
                    Logger.debug()
                }
            }
        }
    }

}
