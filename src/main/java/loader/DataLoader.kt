/*
 * A lambda can implement it, since it is a fun interface.
 */
package loader

/** Loads a screen's data on the calling thread. */
fun interface DataLoader {
    fun get(): Any
}
