/*
 * Immutable key pairing a work spec id with its generation.
 */
package app.dispatch3

data class WorkGenerationalId(
    @JvmField val workSpecId: String,
    @JvmField val generation: Int,
)
