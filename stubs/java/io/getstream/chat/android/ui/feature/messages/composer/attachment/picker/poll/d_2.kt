// Stand-in for the chat UI library's poll creation listener (the library is not usable here): told
// of the poll that the user set up, or that the dialog closed without one.
package io.getstream.chat.android.ui.feature.messages.composer.attachment.picker.poll

import io.getstream.chat.android.models.PollConfig

interface d_2 {
    fun a(pollConfig: PollConfig)

    fun onDismiss()
}
