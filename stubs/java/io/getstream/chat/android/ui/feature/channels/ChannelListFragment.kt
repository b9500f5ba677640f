// Plain stand-in for the chat UI library (ui-components is served only without its client, so it
// cannot be used): the library's channel list screen; the app shows its own list.
package io.getstream.chat.android.ui.feature.channels

import androidx.fragment.app.Fragment

/**
 * An empty fragment that shows nothing, unlike the library's channel list screen.
 */
class ChannelListFragment : Fragment()
