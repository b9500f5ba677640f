// Stand-in for the chat UI library's message list mode (the library is not usable here): the list
// shows the thread under a parent message.
package listmode

import io.getstream.chat.android.models.Message

class ThreadMode(@JvmField val parentMessage: Message?)
