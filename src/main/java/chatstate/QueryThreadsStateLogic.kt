// Stand-in for the chat SDK's state logic of a thread query (the SDK is not served here): the state
// that holds the queried threads.
package chatstate

import io.getstream.chat.android.offline.repository.domain.reaction.internal.e_2

class QueryThreadsStateLogic(@JvmField val state: e_2)
