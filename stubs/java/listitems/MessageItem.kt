// Stand-in for the chat UI library's message list item (the library is not usable here): one
// message row.
package listitems

import io.getstream.chat.android.models.Message

class MessageItem(private val message: Message) {
    fun message(): Message = message
}
