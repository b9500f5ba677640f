package app.chat

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import io.getstream.chat.android.ui.common.state.messages.composer.MessageComposerState
import io.getstream.chat.android.ui.feature.messages.composer.MessageComposerContext
import io.getstream.chat.android.ui.feature.messages.composer.content.MessageComposerContent
import kotlin.jvm.functions.Function1

/**
 * Empty composer content implementing [MessageComposerContent] so that it fits into the
 * layout of the message composer without adding anything to it.
 */
class RecordAudioComposerView(context: Context): FrameLayout(context), MessageComposerContent {
    /**
     * No listener is exposed.
     */
    fun b(): Function1<MessageComposerState, Unit>? {
        // Returning null means the composer gets no event handler from this view.
        return null
    }

    /**
     * The passed function is ignored.
     *
     * @param messageComposerEvent - The function offered by the composer.
     */
    fun a(messageComposerEvent: Function1<MessageComposerState, Unit>?) {

    }

    /**
     * No view is supplied for this slot, so nothing is added to the composer.
     */
    override fun findViewByKey(key: String): View? {
        return null
    }

    /**
     * The composer context is not used.
     */
    override fun attachContext(messageComposerContext: MessageComposerContext) {
    }

    /**
     * Called with each new state of the composer; nothing is rendered.
     *
     * @param state The new state of the message composer.
     */
    override fun renderState(state: MessageComposerState) {

    }

}
