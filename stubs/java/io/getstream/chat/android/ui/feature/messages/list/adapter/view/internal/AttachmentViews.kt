// Plain stand-in for the chat UI library (ui-components is served only without its client, so it
// cannot be used): views of a message's attachments; plain frames that show nothing of their own.
package io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Like the other views in this file, an empty frame: no waves, media grid or poll are drawn,
 * unlike the library's views.
 */
class AudioWavesSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    companion object
}

class MediaAttachmentsGroupView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    companion object {
        /** The space (pixels, 2dp) between the media attachments of one message. */
        @JvmField
        val N: Int = (2 * android.content.res.Resources.getSystem().displayMetrics.density).toInt()
    }
}

class PollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /** What a tap on the poll's close button runs. */
    @JvmField var e1: () -> Unit = {}

    companion object
}

/** The player of a voice recording attachment: play button, waves, duration. */
class AudioRecordPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)

/** The gap between two groups of messages in the list. */
class GapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
