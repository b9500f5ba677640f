// Plain stand-in for the chat UI library (ui-components is served only without its client, so it
// cannot be used): the rows of the message list, their view holders and the factory that creates
// them. Rows are plain views: a message's text with a footnote area, a date divider's date.
package io.getstream.chat.android.ui.feature.messages.list.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.getstream.chat.android.models.ChannelUserRead
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.decorator.DecoratorProvider
import io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.impl.DateDividerViewHolder
import io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.impl.MessagePlainTextViewHolder
import java.util.Date

/**
 * Only dates and messages here, unlike the library, which also has rows such as typing, loading
 * and thread separators.
 */
sealed class MessageListItem {
    data class DateSeparatorItem(val date: Date) : MessageListItem()

    data class MessageItem(
        val message: Message,
        val isMine: Boolean = false,
        val messageReadBy: List<ChannelUserRead> = emptyList(),
        val isThreadMode: Boolean = false,
        val isMessageRead: Boolean = false,
        val showMessageFooter: Boolean = false,
    ) : MessageListItem() {
        val isTheirs: Boolean get() = !isMine
    }
}

/** Which parts of a row changed; a row that is bound anew has them all. */
data class MessageListItemPayloadDiff(
    val text: Boolean = true,
    val replyText: Boolean = true,
    val reactions: Boolean = true,
    val attachments: Boolean = true,
    val footer: Boolean = true,
    val deleted: Boolean = true,
)

abstract class BaseMessageItemViewHolder<T : MessageListItem>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    lateinit var data: T
        private set

    protected val context = itemView.context

    @Suppress("UNCHECKED_CAST")
    fun bindListItem(messageListItem: MessageListItem, diff: MessageListItemPayloadDiff?) {
        data = messageListItem as T
        bindData(data, diff)
    }

    abstract fun bindData(data: T, diff: MessageListItemPayloadDiff?)

    /** The item that the holder shows now (the last one bound). */
    fun currentItem(): T = data

    open fun messageContainerView(): View? = null

    open fun unbind() {}
}

object MessageListItemViewType {
    const val DATE_DIVIDER = 1001
    const val PLAIN_TEXT = 1003
}

/** Creates the rows of the message list; the app's own factory extends it for its own rows. */
open class MessageListItemViewHolderFactory {
    lateinit var decoratorProvider: DecoratorProvider

    open fun getItemViewType(item: MessageListItem): Int = when (item) {
        is MessageListItem.DateSeparatorItem -> MessageListItemViewType.DATE_DIVIDER
        is MessageListItem.MessageItem -> MessageListItemViewType.PLAIN_TEXT
    }

    open fun getItemViewType(viewHolder: BaseMessageItemViewHolder<out MessageListItem>): Int = when (viewHolder) {
        is DateDividerViewHolder -> MessageListItemViewType.DATE_DIVIDER
        else -> MessageListItemViewType.PLAIN_TEXT
    }

    /**
     * Every message becomes a plain text row, whereas the library picks the row by content, such
     * as attachments, giphies or deleted and system messages.
     */
    open fun createViewHolder(parentView: ViewGroup, viewType: Int): BaseMessageItemViewHolder<out MessageListItem> = when (viewType) {
        MessageListItemViewType.DATE_DIVIDER -> DateDividerViewHolder(TextView(parentView.context))
        else -> MessagePlainTextViewHolder(parentView, decoratorProvider.decorators)
    }
}
