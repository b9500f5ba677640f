// Plain stand-in for the chat UI library (ui-components is served only without its client, so it
// cannot be used): the message list view with the handlers that the app sets on it. It shows the
// rows that its view model binds, made by the row factory; a long press offers the reactions and the
// message's options, and a reaction, reply, edit or deletion goes to its handler.
package io.getstream.chat.android.ui.feature.messages.list

import android.app.AlertDialog
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.ui.common.helper.DateFormatter
import io.getstream.chat.android.ui.common.state.messages.Delete
import io.getstream.chat.android.ui.common.state.messages.Edit
import io.getstream.chat.android.ui.common.state.messages.Reply
import io.getstream.chat.android.ui.common.state.messages.list.DeletedMessageVisibility
import io.getstream.chat.android.ui.feature.messages.list.adapter.BaseMessageItemViewHolder
import io.getstream.chat.android.ui.feature.messages.list.adapter.MessageListItem
import io.getstream.chat.android.ui.feature.messages.list.adapter.MessageListItemViewHolderFactory
import io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.decorator.Decorator
import io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.decorator.DecoratorProvider
import io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.decorator.DecoratorProviderFactory
import io.getstream.chat.android.ui.feature.messages.list.background.MessageBackgroundFactory
import io.getstream.chat.android.ui.feature.messages.list.options.message.DefaultMessageOptionItemsFactory
import io.getstream.chat.android.ui.feature.messages.list.options.message.MessageOptionItemsFactory
import java.text.DateFormat
import java.util.Date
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

    fun interface MessageReactionHandler {
        fun onMessageReaction(message: Message, reactionType: String)
    }

    fun interface MessageDeleteHandler {
        fun onMessageDelete(message: Message)
    }

    fun interface OnReplyMessageClickListener {
        /** True when the click was handled. */
        fun onReplyClick(replyTo: Message): Boolean
    }

    private var viewHolderFactory = MessageListItemViewHolderFactory()
    private var decoratorProviderFactory: DecoratorProviderFactory? = null
    private var messageOptionItemsFactory: MessageOptionItemsFactory = DefaultMessageOptionItemsFactory(context)
    private var messageEditHandler: MessageEditHandler? = null
    private var messageReplyHandler: MessageReplyHandler? = null
    private var messageReactionHandler: MessageReactionHandler? = null
    private var messageDeleteHandler: MessageDeleteHandler? = null
    private var dateFormatter: DateFormatter = PlainDateFormatter()
    private var items: List<MessageListItem> = emptyList()
    private val recyclerView = RecyclerView(context)
    private val adapter = Adapter()

    init {
        recyclerView.layoutManager = LinearLayoutManager(context).apply { stackFromEnd = true }
        recyclerView.adapter = adapter
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setMessageViewHolderFactory(factory: MessageListItemViewHolderFactory) {
        viewHolderFactory = factory
    }

    fun setDecoratorProviderFactory(factory: DecoratorProviderFactory) {
        decoratorProviderFactory = factory
    }

    fun setMessageOptionItemsFactory(factory: MessageOptionItemsFactory) {
        messageOptionItemsFactory = factory
    }

    fun setMessageEditHandler(handler: MessageEditHandler) {
        messageEditHandler = handler
    }

    fun setMessageReplyHandler(handler: MessageReplyHandler) {
        messageReplyHandler = handler
    }

    fun setMessageReactionHandler(handler: MessageReactionHandler) {
        messageReactionHandler = handler
    }

    fun setMessageDeleteHandler(handler: MessageDeleteHandler) {
        messageDeleteHandler = handler
    }

    fun setMessageDateFormatter(formatter: DateFormatter) {
        dateFormatter = formatter
    }

    /** Shows [items], the rows of [channel], newest at the bottom. */
    fun displayMessages(channel: Channel, items: List<MessageListItem>) {
        viewHolderFactory.decoratorProvider = decoratorProviderFactory?.createDecoratorProvider(
            channel, dateFormatter, MessageListViewStyle(), ShowAvatarPredicate { it.isTheirs },
            object : MessageBackgroundFactory {}, DeletedMessageVisibility.ALWAYS_VISIBLE, LanguageName,
        ) ?: object : DecoratorProvider {
            override val decorators: List<Decorator> = emptyList()
        }
        this.items = items
        adapter.notifyDataSetChanged()
        if (items.isNotEmpty()) recyclerView.scrollToPosition(items.size - 1)
    }

    /**
     * Offers the reactions and options as one plain list dialog, unlike the library, which opens
     * its own overlay with reactions and options above the message.
     */
    private fun showOptions(item: MessageListItem.MessageItem) {
        val options = messageOptionItemsFactory.createMessageOptionItems(item.message, null, item.isMine, emptySet(), MessageListViewStyle())
        // The reactions come first, then the options.
        val labels = REACTIONS + options.map { it.optionText }
        AlertDialog.Builder(context)
            .setItems(labels.toTypedArray()) { _, which ->
                if (which < REACTIONS.size) {
                    messageReactionHandler?.onMessageReaction(item.message, REACTIONS[which])
                    return@setItems
                }
                // Actions other than reply, edit and delete, such as copy or pin, do nothing here,
                // whereas the library carries them out.
                when (val action = options[which - REACTIONS.size].messageAction) {
                    is Reply -> messageReplyHandler?.onMessageReply(action.message.cid, action.message)
                    is Edit -> messageEditHandler?.onMessageEdit(action.message)
                    is Delete -> messageDeleteHandler?.onMessageDelete(action.message)
                    else -> Unit
                }
            }
            .show()
    }

    private inner class Adapter : RecyclerView.Adapter<BaseMessageItemViewHolder<out MessageListItem>>() {
        override fun getItemCount() = items.size

        override fun getItemViewType(position: Int) = viewHolderFactory.getItemViewType(items[position])

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = viewHolderFactory.createViewHolder(parent, viewType)

        override fun onBindViewHolder(holder: BaseMessageItemViewHolder<out MessageListItem>, position: Int) {
            val item = items[position]
            holder.bindListItem(item, null)
            holder.itemView.setOnLongClickListener {
                if (item is MessageListItem.MessageItem) showOptions(item)
                item is MessageListItem.MessageItem
            }
        }
    }

    /** The languages' display names are their codes. */
    private object LanguageName : kotlin.jvm.functions.Function1<Any?, Any?> {
        override fun invoke(code: Any?): Any? = code
    }

    private class PlainDateFormatter : DateFormatter {
        override fun formatRelativeDate(date: Date): String = DateFormat.getDateInstance().format(date)
        override fun formatDate(date: Date?): String = date?.let { DateFormat.getDateInstance().format(it) } ?: ""
        override fun formatTime(date: Date?): String = date?.let { DateFormat.getTimeInstance(DateFormat.SHORT).format(it) } ?: ""
        override fun formatRelativeTime(date: Date?): String = formatTime(date)
    }

    companion object {
        /** The reaction types that a message's options offer. */
        val REACTIONS = listOf("like", "love", "haha", "wow", "sad")

        @JvmField
        val `$$delegatedProperties`: Array<KProperty<*>> = emptyArray()
    }
}

/** How the message list looks; the library's defaults. */
class MessageListViewStyle
