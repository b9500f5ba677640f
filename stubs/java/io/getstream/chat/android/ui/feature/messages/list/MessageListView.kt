// Plain stand-in for the chat UI library (ui-components is served only without its client, so it
// cannot be used): the message list view with the handlers that the app sets on it.
package io.getstream.chat.android.ui.feature.messages.list

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import io.getstream.chat.android.models.Message
import kotlin.reflect.KProperty

class MessageListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    fun interface ShowAvatarPredicate {
        fun shouldShow(messageItem: io.getstream.chat.android.ui.feature.messages.list.adapter.MessageListItem.MessageItem): Boolean
    }

    fun interface MessageEditHandler {
        fun onMessageEdit(message: Message)
    }

    fun interface MessageReplyHandler {
        fun onMessageReply(cid: String, message: Message)
    }

    companion object {
        @JvmField
        val `$$delegatedProperties`: Array<KProperty<*>> = emptyArray()
    }
}

/** How the message list looks; the library's defaults. */
class MessageListViewStyle
