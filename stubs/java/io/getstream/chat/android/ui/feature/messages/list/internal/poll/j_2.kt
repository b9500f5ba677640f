// Stand-in for the chat UI library (the library is not usable here), under the short name the first
// commit's dispatch classes name it by: the poll screen's key, the channel it is made in.
package io.getstream.chat.android.ui.feature.messages.list.internal.poll

data class j_2(val cid: String)
