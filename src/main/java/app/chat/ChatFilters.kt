package app.chat

import io.reactivex.rxjava3.functions.Predicate

/**
 * Filters of the chat's polled values.
 */
object ChatFilters {
    /**
     * A polled unread count is handed on only when something is unread; a zero count lets the
     * poll repeat, since the client may not know the count yet.
     */
    @JvmField
    val READY = Predicate<Any> { (it as Int) > 0 }
}
