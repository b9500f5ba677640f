package com.velnevio.mydefaultpname.utils.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.velnevio.aaomsevents.R
import composer.MessageComposerContext
import go.MessageComposerListener
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.ui.feature.messages.list.e0_2
import io.getstream.chat.android.ui.viewmodel.messages.a_2
import state.MessageComposerState

/**
 * This class implements the composer listener only for its send button and offers no record audio
 * button.
 */
class CustomMessageSendButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) :
    FrameLayout(context, attrs, defStyleAttr), MessageComposerListener {
    private var viewModel: a_2? = null
    private var lastMessage: Message? = null
    private var editedMessage: Message? = null
    private var quotedMessage: Message? = null
    private var messageText: String? = null

    private var text: String = ""

    private val sendButton: ImageView

    /**
     * Only the class of the context is looked up, and nothing from it is kept.
     */
    override fun onComposerContextChanged(messageComposerContext: MessageComposerContext) {
        val state = messageComposerContext::class
        state.java
    }

    override fun getRecordAudioButton(): View? {
        return null
    }

    override fun onStateChanged(state: MessageComposerState) {}

    /**
     * The layout is inflated and attached to this frame, so the button must exist in that layout
     * under this id.
     */
    init {
        val view = LayoutInflater.from(context).inflate(R.layout.send_message_button_view, this, true)
        sendButton = view.findViewById(R.id.btnSendMessage)
        sendButton.setOnClickListener(
            e0_2(this, 23)
        )
    }
}
