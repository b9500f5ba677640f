/*
 * Holds a one-time value and its listener.
 */
package app.dispatch2

import app.completion.ValueListener

/**
 * A value that is provided once: [state] stays [UNSET] until then, and [listener] is told when it
 * comes.
 */
class PendingProvider {
    @JvmField
    var state: Any? = UNSET

    @JvmField
    var listener: ValueListener? = null

    companion object {
        /**
         * A unique marker object, so a provided null is still told apart from no value.
         */
        @JvmField
        val UNSET = Any()
    }
}
