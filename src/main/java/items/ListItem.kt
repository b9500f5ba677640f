/*
 * Gives each list row an identity kept across content changes.
 */
package items

/**
 * A row of a list that DiffCallback compares (any type but 0): the same row keeps its [id], and a
 * changed row is one that is no longer equal.
 */
interface ListItem {
    val id: Any?
}
