// Plain stand-in for the chat UI library (not usable here), under the names the app's merged click
// handler reaches: a poll's results row ([f_2]: [N] takes a tapped option) and one option ([e_2]).
package io.getstream.chat.android.ui.feature.messages.list.internal.poll

class f_2(
    @JvmField val N: (Any?) -> Unit,
)

class e_2(
    @JvmField val a: Any?,
)
