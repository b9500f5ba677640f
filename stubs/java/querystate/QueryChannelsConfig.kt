// Stand-in for the chat SDK's channel query settings (the SDK is not served here): the client state
// the query's channels are read against.
package querystate

import clientstate.ClientState

class QueryChannelsConfig(@JvmField val clientState: ClientState = ClientState())
