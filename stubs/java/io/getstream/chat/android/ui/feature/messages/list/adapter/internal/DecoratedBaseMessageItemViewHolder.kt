// Plain stand-in for the chat UI library (ui-components is served only without its client, so it
// cannot be used): a message row shows the message's text, then lets each decorator add to it.
package io.getstream.chat.android.ui.feature.messages.list.adapter.internal

import android.view.View
import android.widget.TextView
import io.getstream.chat.android.ui.feature.messages.list.adapter.BaseMessageItemViewHolder
import io.getstream.chat.android.ui.feature.messages.list.adapter.MessageListItem
import io.getstream.chat.android.ui.feature.messages.list.adapter.MessageListItemPayloadDiff
import io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.decorator.Decorator

abstract class DecoratedBaseMessageItemViewHolder(
    itemView: View,
    private val decorators: List<Decorator>,
    private val messageText: TextView,
) : BaseMessageItemViewHolder<MessageListItem.MessageItem>(itemView) {
    override fun bindData(data: MessageListItem.MessageItem, diff: MessageListItemPayloadDiff?) {
        messageText.text = data.message.text
        decorators.forEach { it.decorate(this, data) }
    }
}
