// Stand-in for the chat SDK's state of a channel query (the SDK is not served here), under the short
// name the first commit's dispatch classes name it by: its settings (n, none until given) and its
// channels by cid (f, null until loaded).
package io.getstream.chat.android.state.plugin.state.querychannels.internal

import io.getstream.chat.android.models.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import querystate.QueryChannelsConfig

class b_2 {
    @JvmField var n: QueryChannelsConfig? = null

    @JvmField val f = MutableStateFlow<Map<String, Channel>?>(null)
}
