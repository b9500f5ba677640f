// Plain stand-in for the chat UI library (ui-components is served only without its client, so it
// cannot be used): the message composer, a row of three content views (leading, the text input in
// the centre, trailing) that each get the composer's state.
package io.getstream.chat.android.ui.feature.messages.composer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import io.getstream.chat.android.ui.common.state.messages.composer.MessageComposerState
import io.getstream.chat.android.ui.feature.messages.composer.content.DefaultMessageComposerCenterContent
import io.getstream.chat.android.ui.feature.messages.composer.content.MessageComposerCenterContent
import io.getstream.chat.android.ui.feature.messages.composer.content.MessageComposerContent

class MessageComposerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val leadingContainer = FrameLayout(context)
    private val centerContainer = FrameLayout(context)
    private val trailingContainer = FrameLayout(context)
    private val contents = arrayOfNulls<MessageComposerContent>(3)

    /** The popup of suggestions above the composer, while one is open. */
    @JvmField var o0: android.widget.PopupWindow? = null

    /** The composer's parts: the container that the suggestion popup shows its lists in. */
    class Binding(@JvmField val popupContainer: FrameLayout)

    @JvmField val binding = Binding(FrameLayout(context))

    /** Gets every change of the typed text. */
    var textInputChangeListener: (String) -> Unit = {}

    init {
        orientation = HORIZONTAL
        addView(leadingContainer, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(centerContainer, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(trailingContainer, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // Only the centre slot gets a default view here; the leading and trailing slots stay
        // empty, unlike the library's composer, which by default puts its attachment and send
        // buttons there.
        setCenterContent(DefaultMessageComposerCenterContent(context))
    }

    fun <V> setLeadingContent(contentView: V) where V : View, V : MessageComposerContent = setContent(0, leadingContainer, contentView)

    fun <V> setCenterContent(contentView: V) where V : View, V : MessageComposerContent {
        setContent(1, centerContainer, contentView)
        (contentView as? MessageComposerCenterContent)?.textInputChangeListener = { textInputChangeListener(it) }
    }

    fun <V> setTrailingContent(contentView: V) where V : View, V : MessageComposerContent = setContent(2, trailingContainer, contentView)

    fun renderState(state: MessageComposerState) {
        contents.forEach { it?.renderState(state) }
    }

    private fun <V> setContent(slot: Int, container: FrameLayout, contentView: V) where V : View, V : MessageComposerContent {
        container.removeAllViews()
        container.addView(contentView)
        contentView.attachContext(MessageComposerContext())
        contents[slot] = contentView
    }
}
