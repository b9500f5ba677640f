/*
 * A fun interface, so Kotlin callers can pass a lambda.
 */
package app.navigation

/**
 * Told when a view it watches is touched; TouchHandler's default kind consumes the touch and calls it.
 */
fun interface TouchReceiver {
    fun onTouched()
}
