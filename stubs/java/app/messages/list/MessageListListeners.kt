// Plain stand-in for the chat UI library (not usable here): the listeners of a message list that
// a tapped link or user goes to.
package app.messages.list

import io.getstream.chat.android.models.User

class MessageListListeners(
    @JvmField val linkClickListener: LinkClickListener,
    @JvmField val userClickListener: UserClickListener,
) {
    fun interface LinkClickListener {
        fun onLinkClick(url: String)
    }

    fun interface UserClickListener {
        fun onUserClick(user: User)
    }
}
