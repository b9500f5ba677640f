// Plain stand-in for the chat UI library (not usable here), under the names the app's merged click
// handlers reach: the dialog of a channel's actions ([e] the channel); a chosen action ([e_2.c])
// goes to the channel list of [f], then the dialog closes.
package io.getstream.chat.android.ui.feature.channels.actions.internal

import androidx.fragment.app.DialogFragment
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.ui.feature.channels.list.ChannelListView

/**
 * Shows no actions, unlike the library's dialog, which lists the channel's actions.
 */
open class ChannelActionsDialogFragment : DialogFragment() {
    @JvmField
    var e: Channel = Channel()
    @JvmField
    var f: ChannelActionsHandler? = null
}

class ChannelActionsHandler(
    @JvmField val channelListView: ChannelListView,
)

/** One action of the dialog's list; [c] is the action. */
class e_2(
    @JvmField val c: Any?,
)
