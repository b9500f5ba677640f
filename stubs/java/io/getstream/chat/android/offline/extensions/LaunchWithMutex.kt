// Plain stand-in for the chat SDK's offline library (not served here): the body that the first
// commit's CoroutineScopeExtensions.launchWithMutex launches: it runs the block while holding the
// mutex.
package io.getstream.chat.android.offline.extensions

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class `CoroutineScopeExtensionsKt$launchWithMutex$2`(
    mutex: Mutex,
    block: Function1<Continuation<Unit>, Any?>,
    completion: Continuation<*>?,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> by withMutex(mutex, block)

@Suppress("UNCHECKED_CAST")
private fun withMutex(mutex: Mutex, block: Function1<Continuation<Unit>, Any?>): Function2<CoroutineScope, Continuation<Unit>, Any?> {
    val body: suspend CoroutineScope.() -> Unit = { mutex.withLock { (block as suspend () -> Unit).invoke() } }
    return body as Function2<CoroutineScope, Continuation<Unit>, Any?>
}
