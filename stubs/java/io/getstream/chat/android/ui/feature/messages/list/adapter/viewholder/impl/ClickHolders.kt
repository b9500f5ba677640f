// Plain stand-in for the chat UI library (not usable here), under the names the app's merged click
// handler reaches: the link row of a message, whose [S] holds the list's listeners, and a message
// row, whose [data] is the item it shows.
package io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.impl

class c_2(
    @JvmField val S: Any?,
)

class b_2 {
    @JvmField
    var data: Any? = null
}
