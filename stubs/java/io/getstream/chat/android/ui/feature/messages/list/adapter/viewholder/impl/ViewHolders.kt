// Plain stand-in for the chat UI library (ui-components is served only without its client, so it
// cannot be used): the message rows, each a message's text over a footnote area that decorators
// add to, and the date divider row.
package io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.impl

import android.view.ViewGroup
import android.widget.TextView
import io.getstream.chat.android.ui.databinding.StreamUiItemCustomAttachmentsBinding
import io.getstream.chat.android.ui.databinding.StreamUiItemFileAttachmentsBinding
import io.getstream.chat.android.ui.databinding.StreamUiItemGiphyAttachmentBinding
import io.getstream.chat.android.ui.databinding.StreamUiItemLinkAttachmentBinding
import io.getstream.chat.android.ui.databinding.StreamUiItemMessageMediaAttachmentBinding
import io.getstream.chat.android.ui.databinding.StreamUiItemMessagePlainTextBinding
import io.getstream.chat.android.ui.feature.messages.list.adapter.BaseMessageItemViewHolder
import io.getstream.chat.android.ui.feature.messages.list.adapter.MessageListItem
import io.getstream.chat.android.ui.feature.messages.list.adapter.MessageListItemPayloadDiff
import io.getstream.chat.android.ui.feature.messages.list.adapter.internal.DecoratedBaseMessageItemViewHolder
import io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.decorator.Decorator
import java.text.DateFormat

class MessagePlainTextViewHolder(parent: ViewGroup, decorators: List<Decorator>, val binding: StreamUiItemMessagePlainTextBinding = StreamUiItemMessagePlainTextBinding.inflate(parent)) :
    DecoratedBaseMessageItemViewHolder(binding.root, decorators, binding.messageText)

class CustomAttachmentsViewHolder(parent: ViewGroup, decorators: List<Decorator>, val binding: StreamUiItemCustomAttachmentsBinding = StreamUiItemCustomAttachmentsBinding.inflate(parent)) :
    DecoratedBaseMessageItemViewHolder(binding.root, decorators, binding.messageText)

class GiphyAttachmentViewHolder(parent: ViewGroup, decorators: List<Decorator>, val binding: StreamUiItemGiphyAttachmentBinding = StreamUiItemGiphyAttachmentBinding.inflate(parent)) :
    DecoratedBaseMessageItemViewHolder(binding.root, decorators, binding.messageText)

class FileAttachmentsViewHolder(parent: ViewGroup, decorators: List<Decorator>, val binding: StreamUiItemFileAttachmentsBinding = StreamUiItemFileAttachmentsBinding.inflate(parent)) :
    DecoratedBaseMessageItemViewHolder(binding.root, decorators, binding.messageText)

class MediaAttachmentsViewHolder(parent: ViewGroup, decorators: List<Decorator>, val binding: StreamUiItemMessageMediaAttachmentBinding = StreamUiItemMessageMediaAttachmentBinding.inflate(parent)) :
    DecoratedBaseMessageItemViewHolder(binding.root, decorators, binding.messageText)

class LinkAttachmentsViewHolder(parent: ViewGroup, decorators: List<Decorator>, val binding: StreamUiItemLinkAttachmentBinding = StreamUiItemLinkAttachmentBinding.inflate(parent)) :
    DecoratedBaseMessageItemViewHolder(binding.root, decorators, binding.messageText)

class DateDividerViewHolder(private val dateView: TextView) : BaseMessageItemViewHolder<MessageListItem.DateSeparatorItem>(dateView) {
    override fun bindData(data: MessageListItem.DateSeparatorItem, diff: MessageListItemPayloadDiff?) {
        // Formats with the device's default date format in this stub; the library's date divider
        // instead shows its DateFormatter's relative date.
        dateView.text = DateFormat.getDateInstance().format(data.date)
    }
}
