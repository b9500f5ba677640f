// Plain stand-in for the chat UI library (ui-components is served only without its client, so it
// cannot be used): the composer's trailing content, whose record-audio button hands its touches to
// recordAudioButtonTouchListener.
package io.getstream.chat.android.ui.feature.messages.composer.content

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * An empty frame without the library's send and record-audio buttons.
 */
open class DefaultMessageComposerTrailingContent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    /** Gets each touch of the record-audio button; true when it was handled. */
    open var recordAudioButtonTouchListener: (MotionEvent) -> Boolean = { false }
}
