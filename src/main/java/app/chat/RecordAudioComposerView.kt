package app.chat

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import go.o_2
import rn.a_2
import ym.b_2
import kotlin.jvm.functions.Function1

/**
 * Empty composer content implementing [o_2] so that it fits into the
 * layout of the message composer without adding anything to it.
 */
class RecordAudioComposerView(context: Context): FrameLayout(context), o_2 {
    /**
     * No listener is exposed.
     */
    override fun b(): Function1<b_2, Unit>? {
        // Returning null means the composer gets no event handler from this view.
        return null
    }

    /**
     * The passed function is ignored.
     *
     * @param messageComposerEvent - The function offered by the composer.
     */
    override fun a(messageComposerEvent: Function1<b_2, Unit>?) {

    }

    /**
     * No view is supplied for this slot, so nothing is added to the composer.
     */
    override fun c(): View? {
        return null
    }

    /**
     * The composer context is not used.
     */
    override fun d(messageComposerContext: a_2) {
    }

    /**
     * Called with each new state of the composer; nothing is rendered.
     *
     * @param state The new state of the message composer.
     */
    override fun e(state: b_2) {

    }

}
