/*
 * A single-method callback, usable as a Kotlin lambda, for a delivered value.
 */
package app.completion

/**
 * Told once when a PendingProvider's value arrives.
 */
fun interface ValueListener {
    fun handle(value: PendingValue)
}
