// Plain stand-in for the chat UI library's message list dialog confirmation (the library is not
// usable here): confirming runs [action].
package io.getstream.chat.android.ui.feature.messages.list

class i0_2(private val action: () -> Unit) : () -> Unit {
    override fun invoke() = action()
}
