/*
 * Implementations act on each match in turn and collect a result that getResult hands back
 * afterwards.
 */
package spans

/**
 * Told of each matched piece of a text, from [start] to [end]; returns whether matching goes on.
 * [getResult] gives what the callback made of the text.
 */
interface SpanCallback {
    fun handleLink(originalText: CharSequence, start: Int, end: Int, linkType: SpanMetadata): Boolean

    fun getResult(): Any?
}
