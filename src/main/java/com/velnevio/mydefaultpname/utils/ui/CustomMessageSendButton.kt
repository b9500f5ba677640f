/*
 * Provides a custom send-button slot for a Stream chat message composer. The view inflates its own
 * layout into itself and attaches a MixedClickListener to the button. renderState is the only path
 * that updates its state: it copies the composer's current input text and reply target into public
 * fields, so click handling always sees the most recently rendered composer state. The view
 * exposes no child views by key.
 */
package com.velnevio.mydefaultpname.utils.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.velnevio.aaomsevents.R
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.ui.common.state.messages.Reply
import io.getstream.chat.android.ui.common.state.messages.composer.MessageComposerState
import io.getstream.chat.android.ui.feature.messages.composer.MessageComposerContext
import io.getstream.chat.android.ui.feature.messages.composer.content.MessageComposerContent
import io.getstream.chat.android.ui.feature.messages.list.MixedClickListener
import io.getstream.chat.android.ui.viewmodel.messages.MessageComposerViewModel

class CustomMessageSendButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) :
    FrameLayout(context, attrs, defStyleAttr), MessageComposerContent {
    var messageComposerViewModel: MessageComposerViewModel? = null
    var lastMessage: Message? = null
    var editedMessage: Message? = null
    var repliedMessage: Message? = null
    var parentMessage: Message? = null
    /**
     * Starts empty, and no code in this class assigns it.
     */
    var cid: String = ""
    var messageText: String = ""

    private var text: String = ""

    private val sendButton: ImageView

    override fun attachContext(messageComposerContext: MessageComposerContext) {
        val state = messageComposerContext::class
        state.java
    }

    /**
     * Returning null means a composer lookup by key never finds a child of this view.
     */
    override fun findViewByKey(key: String): View? {
        return null
    }

    /**
     * The composer's text is what the send button sends, as a reply when the composer holds one.
     */
    override fun renderState(state: MessageComposerState) {
        messageText = state.inputValue
        // Any action that is not a Reply, such as an edit, resets this field to null. A reply
        // therefore does not outlive the composer state that held it.
        repliedMessage = (state.action as? Reply)?.message
    }

    init {
        // With attachToRoot true, inflate returns this FrameLayout itself, so the findViewById
        // below searches the newly added children.
        val view = LayoutInflater.from(context).inflate(R.layout.send_message_button_view, this, true)
        sendButton = view.findViewById(R.id.btnSendMessage)
        // The listener receives this view, so it can read messageText and repliedMessage as they
        // were at the last renderState.
        sendButton.setOnClickListener(
            MixedClickListener(this, 23)
        )
    }
}
