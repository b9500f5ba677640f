// Stand-in for the chat SDK's coroutine scope of its state plugin (the SDK is not served here).
package scope

typealias ChatScope = kotlinx.coroutines.CoroutineScope
