/*
 * A single-method interface, so a Kotlin lambda can serve as the handler.
 */
package textclick

/**
 * Called with the text (a link or a message text) that the user tapped.
 */
fun interface TextClickHandler {
    fun onTextClick(text: String)
}
