// Stand-in for the chat UI library's alignment of the user's reactions in the message options (the
// library is not usable here); value is the style attribute's number.
package io.getstream.chat.android.ui.common.state.messages.list

enum class MessageOptionsUserReactionAlignment(val value: Int) {
    BY_USER(0),
    BY_USER_INVERTED(1),
    START(2),
    END(3),
}
