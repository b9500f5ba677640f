package app.chat

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.decorator.Decorator
import util.StringUtils

/**
 * Adds a time footnote under messages that have replies, reusing one tagged TextView per container
 * so rebinding never stacks duplicates.
 */
class MessageTimeDecorator : oo.a_2() {
    val viewType = Decorator.Type.BuiltIn.AVATAR
    val viewId = View.generateViewId()
    val timeViewTag = "messageTimeViewId"

    override fun d(viewHolder: qo.e_2, data: ko.d_2) {
        viewHolder.S.c.updateFootnote(data)
    }

    override fun f(viewHolder: io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.impl.c_2, data: ko.d_2) {
        viewHolder.T.c.updateFootnote(data)
    }

    override fun a(viewHolder: io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.impl.a_2, data: ko.d_2) {
        viewHolder.T.c.updateFootnote(data)
    }

    override fun c(viewHolder: io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.impl.b_2, data: ko.d_2) {
        viewHolder.S.c.updateFootnote(data)
    }

    override fun h(viewHolder: io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.impl.e_2, data: ko.d_2) {
        viewHolder.S.c.updateFootnote(data)
    }

    override fun g(viewHolder: io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.impl.d_2, data: ko.d_2) {
        viewHolder.T.d.updateFootnote(data)
    }

    /**
     * The footnote shows only when data.g is set, the message has at least one reply and data.e is
     * false; otherwise any earlier footnote is removed so recycled views do not keep stale text.
     */
    fun ViewGroup.updateFootnote(data: ko.d_2) {
        val currentMessage = data.a
        if (data.g && currentMessage.replyCount > 0 && !data.e) {
            val isMine = data.c
            // Looking up by tag first lets a recycled holder update its existing view instead of
            // creating a second one.
            val existingTagView = findViewWithTag<TextView>(timeViewTag) ?: TextView(context)

            existingTagView.id = viewId
            existingTagView.tag = timeViewTag
            existingTagView.textSize = 12f // in sp
            if (!isMine) {
                existingTagView.gravity = Gravity.START
            } else {
                existingTagView.gravity = Gravity.END
            }
            val time = ChatUtils.formatTime(data.a.createdAt)
            val replyBuilder = StringBuilder()

            // The leading spaces indent the time for messages from others, matching the start
            // gravity set above.
            if (!isMine) {
                replyBuilder.append("   ")
            }
            replyBuilder.append(time)
            existingTagView.text = replyBuilder

            // The view is added only when it is not already attached, so a reused view is updated
            // in place.
            if (findViewWithTag<View>(timeViewTag) == null && StringUtils.hasText(replyBuilder)) {
                addView(existingTagView)
            }
        } else {
            // When no footnote exists this passes null to removeView.
            val existingTag = findViewWithTag<TextView>(timeViewTag)
            removeView(existingTag)
        }
    }
}
