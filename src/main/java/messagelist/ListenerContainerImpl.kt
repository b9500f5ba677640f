/*
 * Keeps the message click listener given at construction and hands it back through
 * messageClickListener().
 */
package messagelist

import io.getstream.chat.android.models.Message

/**
 * The message list's listeners as the list sets them: a click on a message's text reaches
 * [messageClickListener] with the message.
 */
class ListenerContainerImpl(
    private val messageClickListener: MessageClickListener,
) : ListenerContainer {

    /**
     * As a fun interface, it can be passed as a Kotlin lambda.
     */
    fun interface MessageClickListener {
        fun onMessageClick(message: Message)
    }

    fun messageClickListener(): MessageClickListener = messageClickListener
}
