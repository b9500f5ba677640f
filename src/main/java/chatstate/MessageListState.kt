/*
 * Holds a list's selection in a flow and works out, at read time, whether everything the holder's
 * supplier gives is selected.
 */
package chatstate

import io.getstream.chat.android.models.Message
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The selection state of a message list: the messages selected, by id; whether every message that
 * [messageHolder] gives is selected; and the select-all toggle shown for the list, when there is one.
 */
class MessageListState(
    @JvmField val messageHolder: MessageHolder,
    @JvmField val selectAllState: MutableStateFlow<Boolean>? = null,
) {
    @JvmField
    val selectedMessages = MutableStateFlow<Map<*, *>>(emptyMap<String, Message>())

    /** True when the list has messages and each of them is among [selectedMessages]. */
    val allSelected: StateFlow<Boolean>
        get() {
            // Each read builds a new flow from the messages and selection of that moment; it does
            // not follow later changes, so callers must read allSelected again.
            val messages = messageHolder.supplier.invoke()
            val selected = selectedMessages.value
            return MutableStateFlow(messages.isNotEmpty() && messages.all { selected.containsKey(it.id) })
        }

    /** Where the list's current messages are read from. */
    class MessageHolder(@JvmField val supplier: () -> List<Message>)
}
