// Plain stand-in for the chat UI library's common part (not served with its client): the actions
// that a message's options offer, and whether the list shows the channel or a thread.
package io.getstream.chat.android.ui.common.state.messages

import io.getstream.chat.android.models.Message

/**
 * The library offers further actions, such as copy, flag, pin and thread reply.
 */
sealed class MessageAction {
    abstract val message: Message
}

data class Reply(override val message: Message) : MessageAction()

data class Edit(override val message: Message) : MessageAction()

data class Delete(override val message: Message) : MessageAction()

data class React(val reactionType: String, override val message: Message) : MessageAction()

sealed class MessageMode {
    object Normal : MessageMode()

    data class MessageThread(val parentMessage: Message) : MessageMode()
}
