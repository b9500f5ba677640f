/*
 * Adds a small time label under chat messages that have replies, for every message view type this
 * decorator overrides. Each override passes its view holder's footnote container to
 * updateFootnote. That method finds an earlier label by its tag or makes a new TextView, sets its
 * style and text, and adds it only if the container had none. Labels are found by the tag string.
 * viewId is generated once per decorator and set on every label it creates.
 */
package app.chat

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import io.getstream.chat.android.ui.feature.messages.list.adapter.MessageListItem
import io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.decorator.BaseDecorator
import io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.decorator.Decorator
import io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.impl.CustomAttachmentsViewHolder
import io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.impl.FileAttachmentsViewHolder
import io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.impl.GiphyAttachmentViewHolder
import io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.impl.LinkAttachmentsViewHolder
import io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.impl.MediaAttachmentsViewHolder
import io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.impl.MessagePlainTextViewHolder
import util.StringUtils

class MessageTimeDecorator : BaseDecorator() {
    override val type: Decorator.Type = Decorator.Type.BuiltIn.AVATAR
    /**
     * Created once when the decorator is built, so all labels from this decorator share one id.
     */
    val viewId = View.generateViewId()
    /**
     * updateFootnote finds its label only by this tag, so the value must stay the same across
     * binds.
     */
    val timeViewTag = "messageTimeViewId"

    override fun decorateGiphyAttachmentMessage(viewHolder: GiphyAttachmentViewHolder, data: MessageListItem.MessageItem) {
        viewHolder.binding.footnote.updateFootnote(data)
    }

    override fun decorateLinkAttachmentsMessage(viewHolder: LinkAttachmentsViewHolder, data: MessageListItem.MessageItem) {
        viewHolder.binding.footnote.updateFootnote(data)
    }

    override fun decorateCustomAttachmentsMessage(viewHolder: CustomAttachmentsViewHolder, data: MessageListItem.MessageItem) {
        viewHolder.binding.footnote.updateFootnote(data)
    }

    override fun decorateFileAttachmentsMessage(viewHolder: FileAttachmentsViewHolder, data: MessageListItem.MessageItem) {
        viewHolder.binding.footnote.updateFootnote(data)
    }

    override fun decoratePlainTextMessage(viewHolder: MessagePlainTextViewHolder, data: MessageListItem.MessageItem) {
        viewHolder.binding.footnote.updateFootnote(data)
    }

    override fun decorateMediaAttachmentsMessage(viewHolder: MediaAttachmentsViewHolder, data: MessageListItem.MessageItem) {
        viewHolder.binding.footnote.updateFootnote(data)
    }

    /**
     * The footnote shows only when the message footer is shown, the message has at least one reply
     * and no thread is open; otherwise any earlier footnote is removed so recycled views do not keep stale text.
     */
    fun ViewGroup.updateFootnote(data: MessageListItem.MessageItem) {
        val currentMessage = data.message
        if (data.showMessageFooter && currentMessage.replyCount > 0 && !data.isThreadMode) {
            val isMine = data.isMine
            // Reusing the tagged view keeps a recycled holder at one label instead of adding
            // another on each bind.
            val existingTagView = findViewWithTag<TextView>(timeViewTag) ?: TextView(context)

            existingTagView.id = viewId
            existingTagView.tag = timeViewTag
            existingTagView.textSize = 12f // in sp
            // Gravity is set on every bind because a reused label may still hold the alignment
            // from the other side.
            if (!isMine) {
                existingTagView.gravity = Gravity.START
            } else {
                existingTagView.gravity = Gravity.END
            }
            val time = ChatUtils.formatTime(data.message.createdAt)
            val replyBuilder = StringBuilder()

            // Messages from others get three leading spaces, so a formatted time t shows as three
            // spaces followed by t, while one's own message shows t alone.
            if (!isMine) {
                replyBuilder.append("   ")
            }
            replyBuilder.append(time)
            existingTagView.text = replyBuilder

            // The lookup runs again so a reused label is not added twice, and a new label whose
            // text is empty is never attached.
            if (findViewWithTag<View>(timeViewTag) == null && StringUtils.hasText(replyBuilder)) {
                addView(existingTagView)
            }
        } else {
            // Clears a label left from an earlier bind of this recycled view when the message no
            // longer qualifies.
            val existingTag = findViewWithTag<TextView>(timeViewTag)
            removeView(existingTag)
        }
    }
}
