// Stand-in for the chat UI library's channel list header (the library is not usable here).
package io.getstream.chat.android.ui.feature.channels.header

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * An empty frame, unlike the library's header, which shows a title and the user's avatar.
 */
class ChannelListHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
