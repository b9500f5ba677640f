/*
 * Wraps a value, which may be null, so it can be handed to listeners.
 */
package app.completion

/**
 * A value handed on once it is there; [get] gives it.
 */
class PendingValue(private val value: Any?) {
    fun get(): Any? = value
}
