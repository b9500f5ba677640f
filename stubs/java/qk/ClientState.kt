// Stand-in for the chat SDK's client state (the SDK is not served here), under the name the user
// state service's holder takes it by.
package qk

typealias ClientState = clientstate.ClientState
