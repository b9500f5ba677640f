/*
 * The filter builds its result across filter calls and returns it from getResult.
 */
package text

/**
 * Looks at each match in a text: [filter] tells whether the match at start..end is kept, and may
 * mark its state; [getResult] gives what the filter built.
 */
interface TextFilter {
    fun filter(source: CharSequence, start: Int, end: Int, spannedStart: MatchState): Boolean

    fun getResult(): Any
}
