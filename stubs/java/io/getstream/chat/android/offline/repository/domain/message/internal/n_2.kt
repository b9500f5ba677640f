// Plain stand-in for the chat UI library (not usable here), under the name the app's merged click
// handler reaches: the views of a poll option's row; [f] is its vote icon.
package io.getstream.chat.android.offline.repository.domain.message.internal

class n_2(
    @JvmField val f: Any?,
)
