// Plain stand-in for the chat UI library (not usable here), under the name the app's merged click
// handler reaches: what a chosen message option (its action) goes to.
package io.getstream.chat.android.ui.feature.messages.list

import io.getstream.chat.android.ui.common.state.messages.MessageAction

fun interface n_2 {
    fun invoke(action: MessageAction)
}
