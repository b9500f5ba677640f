/*
 * A single-method interface, so a Kotlin lambda can implement it; it may supply null.
 */
package supply

/** Gives one value each time it is asked. */
fun interface Supplier {
    fun get(): Any?
}
