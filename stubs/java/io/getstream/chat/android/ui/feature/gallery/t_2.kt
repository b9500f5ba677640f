// Stand-in for the chat UI library (the library is not usable here), under the short name the first
// commit's dispatch classes name it by: the style of kind [kind] that an audio recording row is
// made with.
package io.getstream.chat.android.ui.feature.gallery

class t_2(@JvmField val kind: Int)
