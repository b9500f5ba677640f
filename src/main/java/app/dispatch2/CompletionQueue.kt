/*
 * A holder for collected values and for the ones that arrive before the collecting list exists.
 */
package app.dispatch2

import app.completion.PendingValue

/**
 * Gathers values into [value] once that list is set, and keeps the ones that come before in
 * [pending].
 */
class CompletionQueue {
    @JvmField
    var value: MutableList<Any?>? = null

    @JvmField
    val pending: MutableList<PendingValue> = ArrayList()
}
