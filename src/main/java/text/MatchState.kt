/*
 * A mutable bit field that a text filter and its caller share for one match.
 */
package text

/**
 * The state of a text match that a [TextFilter] may mark: bit 4 of [flags] excludes it.
 */
interface MatchState {
    var flags: Int
}
