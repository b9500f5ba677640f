// Plain stand-in for the chat UI library (ui-components is served only without its client, so it
// cannot be used): the area under a message where its footnotes go, one under the other.
package io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

class FootnoteView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /** The "edited" label and, under it, when the message was edited; a tap shows or hides both. */
    @JvmField
    val b = FootnoteBinding(TextView(context), TextView(context).apply { visibility = GONE })

    init {
        orientation = VERTICAL
        addView(b.editedLabel)
        addView(b.editedInfo)
    }
}

class FootnoteBinding(
    @JvmField val editedLabel: TextView,
    @JvmField val editedInfo: TextView,
)
