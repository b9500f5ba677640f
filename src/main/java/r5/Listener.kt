/*
 * Two callbacks with no arguments or results; the owner decides when each one fires.
 */
package r5

/** Told when its owner starts and when it stops. */
interface Listener {
    fun onStart()

    fun onStop()
}
