// Stand-in for the chat UI library's channel actions dialog (the library is not usable here): the
// dialog of one channel (e).
package io.getstream.chat.android.ui.feature.channels.actions.internal

import androidx.fragment.app.DialogFragment
import io.getstream.chat.android.models.Channel

class ChannelActionsDialogFragment : DialogFragment() {
    @JvmField var e: Channel = Channel()
}
