// Plain stand-in for the chat UI library (ui-components is served only without its client, so it
// cannot be used): the listener of a message's reaction views.
package io.getstream.chat.android.ui.feature.messages.list.reactions

fun interface ReactionClickListener {
    fun onReactionClick(type: String)
}
