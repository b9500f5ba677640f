// Stand-in for the chat UI library's channel list (the library is not usable here).
package io.getstream.chat.android.ui.feature.channels.list

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class ChannelListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
