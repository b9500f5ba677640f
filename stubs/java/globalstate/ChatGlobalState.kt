// Stand-in for the chat SDK's global state (the SDK is not served here): the thread logic's holder
// takes it and keeps nothing of it.
package globalstate

class ChatGlobalState
