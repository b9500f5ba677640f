// Plain stand-in for the chat UI library (ui-components is served only without its client, so it
// cannot be used): views of a message's attachments; plain frames that show nothing of their own.
package io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class AudioWavesSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    companion object
}

class MediaAttachmentsGroupView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    companion object
}

class PollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /** What a tap on the poll's close button runs. */
    @JvmField var e1: () -> Unit = {}

    companion object
}

/** A message's image or video attachment: the media frame and its progress frame. */
class MediaAttachmentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /** The view's parts: the media frame d and the loading frame e, shown while the media loads. */
    class Binding(@JvmField val d: FrameLayout, @JvmField val e: FrameLayout)

    @JvmField val H = Binding(FrameLayout(context), FrameLayout(context))

    init {
        addView(H.d)
        addView(H.e)
    }
}

/** The audio recordings of a message, one row each. */
class AudioRecordingAttachmentsGroupView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : android.widget.LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
    }
}
