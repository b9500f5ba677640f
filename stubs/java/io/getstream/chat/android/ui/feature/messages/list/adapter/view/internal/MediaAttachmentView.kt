// Plain stand-in for the chat UI library (ui-components is served only without its client, so it
// cannot be used), under the names the app's merged click handler (ViewClickHandler) reaches:
// one image or video of a message; a tap goes to [y].
package io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class MediaAttachmentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    @JvmField
    var y: AttachmentClickListener? = null

    /** The view's parts: the media frame d and the loading frame e, shown while the media loads. */
    class Binding(@JvmField val d: FrameLayout, @JvmField val e: FrameLayout)

    @JvmField val H = Binding(FrameLayout(context), FrameLayout(context))

    init {
        addView(H.d)
        addView(H.e)
    }
}
