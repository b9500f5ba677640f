/*
 * Has a single method, so Kotlin and Java lambdas can be passed as handlers.
 */
package app.entries

/** Takes the key and value of a [PendingEntry] once it is run (see LayoutPoster kind 11). */
fun interface EntryHandler {
    fun handle(key: Any?, value: Any?)
}
