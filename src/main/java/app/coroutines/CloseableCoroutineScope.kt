package app.coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class CloseableCoroutineScope
/**
 * create closeable CS with provided CoroutineContext
 * @param coroutineContext
 */(override val coroutineContext: CoroutineContext) : AutoCloseable, CoroutineScope {

    /**
     * close coroutineScope by cancelling its context
     */
    override fun close() {
        // Cancelling the context cancels every coroutine launched in this scope. The null means no
        // cause is given.
        coroutineContext.cancel(null)
    }
}
