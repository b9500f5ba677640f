// Plain stand-in for the chat UI library's common part (not served with its client): what the
// message composer holds: the typed text and the action (reply, edit) that the next send carries.
package io.getstream.chat.android.ui.common.state.messages.composer

import io.getstream.chat.android.ui.common.state.messages.MessageAction
import io.getstream.chat.android.ui.common.state.messages.MessageMode

/**
 * The library's composer state has further fields, such as attachments and validation errors.
 */
data class MessageComposerState(
    val inputValue: String = "",
    val action: MessageAction? = null,
    val messageMode: MessageMode = MessageMode.Normal,
)
