// Stand-in for the chat SDK's thread storage (the SDK is not served here; the client stand-in keeps
// its data in memory): the thread logic's holder takes it and keeps nothing of it.
package chatdb

class ThreadsDatabaseLogic
