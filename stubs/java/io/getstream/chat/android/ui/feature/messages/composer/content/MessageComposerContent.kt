// Plain stand-in for the chat UI library (ui-components is served only without its client, so it
// cannot be used): the content views of the message composer, which get the composer's state.
package io.getstream.chat.android.ui.feature.messages.composer.content

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.core.widget.doAfterTextChanged
import io.getstream.chat.android.models.Attachment
import io.getstream.chat.android.ui.common.state.messages.composer.MessageComposerState
import io.getstream.chat.android.ui.feature.messages.composer.MessageComposerContext

interface MessageComposerContent {
    fun attachContext(messageComposerContext: MessageComposerContext)

    fun renderState(state: MessageComposerState)

    fun findViewByKey(key: String): View? = null

    companion object {
        const val RECORD_AUDIO_BUTTON = "record_audio_button"
    }
}

interface MessageComposerCenterContent : MessageComposerContent {
    var textInputChangeListener: ((String) -> Unit)?
    var attachmentRemovalListener: ((Attachment) -> Unit)?
}

/** The text input: each change goes to [textInputChangeListener]; the state's text is shown. */
open class DefaultMessageComposerCenterContent @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), MessageComposerCenterContent {
    override var textInputChangeListener: ((String) -> Unit)? = null
    override var attachmentRemovalListener: ((Attachment) -> Unit)? = null
    val messageEditText = EditText(context).also { addView(it) }

    init {
        messageEditText.doAfterTextChanged { textInputChangeListener?.invoke(it?.toString().orEmpty()) }
    }

    override fun attachContext(messageComposerContext: MessageComposerContext) {}

    /**
     * Shows only the state's text, not the attachments that the library's centre content also
     * previews.
     */
    override fun renderState(state: MessageComposerState) {
        if (messageEditText.text.toString() != state.inputValue) messageEditText.setText(state.inputValue)
    }
}
