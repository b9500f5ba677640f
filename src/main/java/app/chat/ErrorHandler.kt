/*
 * Rx error consumer whose behavior is picked by an integer kind. Kind 1 logs through Logger.error,
 * and kind 0 or any other value prints the stack trace. The companion holds one shared instance
 * for each of kinds 0, 1 and 2.
 */
package app.chat

import io.reactivex.rxjava3.functions.Consumer

import java.util.Objects

import logging.Logger

class ErrorHandler : Consumer<Any> {
    @JvmField
    val kind: Int

    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Every branch casts o to Throwable, so passing any other value throws ClassCastException
     * instead of logging.
     */
    override fun accept(o: Any) {
        when (kind) {
            0 -> {
                val e = o as Throwable
                e.printStackTrace()
            }
            1 -> {
                val e = o as Throwable
                Objects.toString(e)
                Logger.error()
            }
            else -> {
                val e = o as Throwable
                e.printStackTrace()
            }
        }
    }

    /**
     * Shared instances let callers pass a handler such as ERROR_LOGGER without allocating a new
     * one.
     */
    companion object {
        @JvmField
        val STACK_TRACE_LOGGER = ErrorHandler(0)
        @JvmField
        val ERROR_LOGGER = ErrorHandler(1)
        @JvmField
        val DEFAULT_LOGGER = ErrorHandler(2)
    }
}
