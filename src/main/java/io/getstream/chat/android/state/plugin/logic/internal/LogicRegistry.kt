// Stand-in for the chat SDK's state plugin (the SDK is not served here): the registry of the
// client state, the logic of the queried threads, and the messages of each loaded channel and
// thread.
package io.getstream.chat.android.state.plugin.logic.internal

import app.dispatch3.Dispatcher
import io.getstream.chat.android.models.Message

/**
 * Holds two separate caches keyed by string: channels by cid and threads by parent message id. The
 * lookups by message never create an entry; only channel and thread do.
 */
class LogicRegistry(@JvmField val clientState: Any?, @JvmField val queryThreadsLogic: Dispatcher) {
    private val channels = HashMap<String, MessagesLogic>()
    /**
     * A message whose parentId is null never reaches this map through threadFromMessage.
     */
    private val threads = HashMap<String, MessagesLogic>()

    /** The logic of the channel that [message] is in, when that channel is loaded. */
    fun channelFromMessage(message: Message): MessagesLogic? = channels[message.cid]

    /** The logic of the thread that [message] replies in, when that thread is loaded. */
    fun threadFromMessage(message: Message): MessagesLogic? = message.parentId?.let { threads[it] }

    /** Loads the channel [cid] (its logic, created empty the first time). */
    fun channel(cid: String): MessagesLogic = channels.getOrPut(cid) { MessagesLogic() }

    /** Loads the thread under parent message [parentId]. */
    fun thread(parentId: String): MessagesLogic = threads.getOrPut(parentId) { MessagesLogic() }
}

/** The loaded messages of one channel or thread, by id in the order they came. */
class MessagesLogic {
    /**
     * LinkedHashMap keeps first-insert order, so replacing an existing id leaves it in its
     * original place and the order follows first arrival, not the latest update.
     */
    @JvmField val messages = LinkedHashMap<String, Message>()

    /** Adds [message], or replaces the loaded one with its id. */
    fun l(message: Message) {
        messages[message.id] = message
    }

    /**
     * Same as l; both write into messages.
     */
    fun upsertMessage(message: Message) = l(message)
}
