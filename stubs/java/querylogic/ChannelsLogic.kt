// Stand-in for the chat SDK's logic of a channel query (the SDK is not served here): the queried
// channels by cid, and the client state whose user they are read for.
package querylogic

import clientstate.ClientState
import io.getstream.chat.android.models.Channel
import kotlinx.coroutines.flow.MutableStateFlow

class ChannelsLogic(
    @JvmField val channels: MutableStateFlow<Map<String, Channel>?>,
    @JvmField val clientState: ClientState
)
