// Plain stand-in for the chat UI library (ui-components is served only without its client, so it
// cannot be used): decorators add to a message row after it is bound, per kind of row.
package io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.decorator

import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.ui.common.helper.DateFormatter
import io.getstream.chat.android.ui.common.state.messages.list.DeletedMessageVisibility
import io.getstream.chat.android.ui.feature.messages.list.MessageListView
import io.getstream.chat.android.ui.feature.messages.list.MessageListViewStyle
import io.getstream.chat.android.ui.feature.messages.list.adapter.BaseMessageItemViewHolder
import io.getstream.chat.android.ui.feature.messages.list.adapter.MessageListItem
import io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.impl.CustomAttachmentsViewHolder
import io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.impl.FileAttachmentsViewHolder
import io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.impl.GiphyAttachmentViewHolder
import io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.impl.LinkAttachmentsViewHolder
import io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.impl.MediaAttachmentsViewHolder
import io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.impl.MessagePlainTextViewHolder
import io.getstream.chat.android.ui.feature.messages.list.background.MessageBackgroundFactory

interface Decorator {
    val type: Type

    fun <T : MessageListItem> decorate(viewHolder: BaseMessageItemViewHolder<T>, data: T)

    interface Type {
        enum class BuiltIn : Type { AVATAR, BACKGROUND, FAILED_INDICATOR, FOOTNOTE, GAP, MAX_POSSIBLE_WIDTH, MESSAGE_CONTAINER_MARGIN, PIN_INDICATOR, REACTIONS, REPLY, TEXT }

        object Custom : Type
    }
}

abstract class BaseDecorator : Decorator {
    override fun <T : MessageListItem> decorate(viewHolder: BaseMessageItemViewHolder<T>, data: T) {
        if (data !is MessageListItem.MessageItem) return
        // Only these six row kinds are dispatched; the library's decorator also has methods for
        // other rows, such as deleted messages, and those rows get nothing here.
        when (viewHolder) {
            is CustomAttachmentsViewHolder -> decorateCustomAttachmentsMessage(viewHolder, data)
            is GiphyAttachmentViewHolder -> decorateGiphyAttachmentMessage(viewHolder, data)
            is FileAttachmentsViewHolder -> decorateFileAttachmentsMessage(viewHolder, data)
            is MediaAttachmentsViewHolder -> decorateMediaAttachmentsMessage(viewHolder, data)
            is MessagePlainTextViewHolder -> decoratePlainTextMessage(viewHolder, data)
            is LinkAttachmentsViewHolder -> decorateLinkAttachmentsMessage(viewHolder, data)
        }
    }

    protected abstract fun decorateCustomAttachmentsMessage(viewHolder: CustomAttachmentsViewHolder, data: MessageListItem.MessageItem)
    protected abstract fun decorateGiphyAttachmentMessage(viewHolder: GiphyAttachmentViewHolder, data: MessageListItem.MessageItem)
    protected abstract fun decorateFileAttachmentsMessage(viewHolder: FileAttachmentsViewHolder, data: MessageListItem.MessageItem)
    protected abstract fun decorateMediaAttachmentsMessage(viewHolder: MediaAttachmentsViewHolder, data: MessageListItem.MessageItem)
    protected abstract fun decoratePlainTextMessage(viewHolder: MessagePlainTextViewHolder, data: MessageListItem.MessageItem)
    protected abstract fun decorateLinkAttachmentsMessage(viewHolder: LinkAttachmentsViewHolder, data: MessageListItem.MessageItem)
}

interface DecoratorProvider {
    val decorators: List<Decorator>
}

interface DecoratorProviderFactory {
    fun createDecoratorProvider(
        channel: Channel,
        dateFormatter: DateFormatter,
        messageListViewStyle: MessageListViewStyle,
        showAvatarPredicate: MessageListView.ShowAvatarPredicate,
        messageBackgroundFactory: MessageBackgroundFactory,
        deletedMessageVisibility: DeletedMessageVisibility,
        getLanguageDisplayName: kotlin.jvm.functions.Function1<*, *>,
    ): DecoratorProvider
}
