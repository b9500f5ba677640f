// Plain stand-in for the chat UI library (ui-components is served only without its client, so it
// cannot be used): the views of a message row, made in code: the text, then the footnote area.
package io.getstream.chat.android.ui.databinding

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.FootnoteView

/**
 * The library inflates each binding from its own layout with many views; in this stub every
 * binding builds the same vertical row holding only a text view and a footnote.
 */
open class MessageItemBinding(parent: ViewGroup) {
    val root = LinearLayout(parent.context).apply {
        orientation = LinearLayout.VERTICAL
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
    val messageText = TextView(parent.context).also { root.addView(it) }
    val footnote = FootnoteView(parent.context).also { root.addView(it) }
}

class StreamUiItemMessagePlainTextBinding(parent: ViewGroup) : MessageItemBinding(parent) {
    companion object { @JvmStatic fun inflate(parent: ViewGroup) = StreamUiItemMessagePlainTextBinding(parent) }
}

class StreamUiItemCustomAttachmentsBinding(parent: ViewGroup) : MessageItemBinding(parent) {
    companion object { @JvmStatic fun inflate(parent: ViewGroup) = StreamUiItemCustomAttachmentsBinding(parent) }
}

class StreamUiItemGiphyAttachmentBinding(parent: ViewGroup) : MessageItemBinding(parent) {
    companion object { @JvmStatic fun inflate(parent: ViewGroup) = StreamUiItemGiphyAttachmentBinding(parent) }
}

class StreamUiItemFileAttachmentsBinding(parent: ViewGroup) : MessageItemBinding(parent) {
    companion object { @JvmStatic fun inflate(parent: ViewGroup) = StreamUiItemFileAttachmentsBinding(parent) }
}

class StreamUiItemMessageMediaAttachmentBinding(parent: ViewGroup) : MessageItemBinding(parent) {
    companion object { @JvmStatic fun inflate(parent: ViewGroup) = StreamUiItemMessageMediaAttachmentBinding(parent) }
}

class StreamUiItemLinkAttachmentBinding(parent: ViewGroup) : MessageItemBinding(parent) {
    companion object { @JvmStatic fun inflate(parent: ViewGroup) = StreamUiItemLinkAttachmentBinding(parent) }
}
