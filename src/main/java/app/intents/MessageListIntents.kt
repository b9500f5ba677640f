/*
 * Builds a ChatActivity intent around a minimal ChatListModel that carries only the channel id and
 * the signed-in account's event and client ids.
 */
package app.intents

import android.content.Context
import android.content.Intent
import app.chat.ChatListModel
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.chat.ChatActivity

/** Intents that open a chat's messages. */
object MessageListIntents {
    /**
     * Opens the chat [cid] (a thread's channel) at the message [messageId]; [origin] says where
     * the chat was opened from (8: a thread of the thread list).
     */
    @JvmStatic
    fun create(context: Context, cid: String, messageId: String?, origin: Int): Intent {
        val account = EventScribeApplication.getAccountDetails()
        // Without account details the event and client ids fall back to empty strings, so the
        // intent is still built.
        val model = ChatListModel(cid, null, "", "", "", 0, account?.appEventID ?: "", account?.appClientID ?: "")
        return Intent(context, ChatActivity::class.java)
            .putExtra("model", model)
            .putExtra("messageId", messageId)
            .putExtra("origin", origin)
    }
}
