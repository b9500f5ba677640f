// Plain stand-in for the chat UI library (not usable here), under the names the app's merged click
// handler reaches: a list of channels with the listeners that a channel's actions go to: [h] shows
// a channel's info, [j] leaves it, and the inner list's [SimpleChannelListView.d1] deletes it.
package io.getstream.chat.android.ui.feature.channels.list

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import io.getstream.chat.android.models.Channel

/**
 * An empty frame that lists no channels, unlike the library's view; each listener does nothing
 * until the app sets it.
 */
class ChannelListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    @JvmField
    var h: ChannelActionListener = ChannelActionListener {}
    @JvmField
    var j: ChannelActionListener = ChannelActionListener {}
    @JvmField
    val simpleChannelListView = SimpleChannelListView()

    fun interface ChannelActionListener {
        fun a(channel: Channel)
    }

    fun interface ChannelClickListener {
        fun onChannelClick(channel: Channel)
    }
}

class SimpleChannelListView {
    @JvmField
    val d1 = ChannelListListeners()
}

class ChannelListListeners {
    @JvmField
    var deleteChannelListener: ChannelListView.ChannelClickListener = ChannelListView.ChannelClickListener {}
}
