/*
 * Immutable record of a work spec id, its generation and system id.
 */
package app.dispatch3

data class SystemIdInfo(
    @JvmField val workSpecId: String,
    @JvmField val generation: Int,
    @JvmField val systemId: Int,
)
