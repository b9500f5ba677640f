package views

import android.view.View

/** The views of one channel row that are laid out after binding: the name and the sliding row. */
class ChannelRowViews(@JvmField val channelNameLabel: View, @JvmField val foregroundView: View)
