/*
 * A fun interface, so a lambda can supply the rows; entries may be null.
 */
package search

/** A search list's query: the rows that match its current filter. */
fun interface SearchQuery {
    fun queryRows(): List<Any?>
}
