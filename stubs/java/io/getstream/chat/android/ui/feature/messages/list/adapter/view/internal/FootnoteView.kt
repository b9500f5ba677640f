// Plain stand-in for the chat UI library (ui-components is served only without its client, so it
// cannot be used): the area under a message where its footnotes go, one under the other.
package io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class FootnoteView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
    }
}
