// Stand-in for the chat SDK's client state (the SDK is not served here): the connected user, which
// the state plugin's logic reads.
package clientstate

import io.getstream.chat.android.models.User
import kotlinx.coroutines.flow.MutableStateFlow

class ClientState {
    /** The connected user, null while none is. */
    @JvmField val user = MutableStateFlow<User?>(null)
}

/** The client state under the name the thread logic's holder takes it by. */
typealias ChatClientState = ClientState
