/*
 * Builds strings for callers: concat appends each part's toString, so a null part adds the text
 * "null"; unexpectedElement uses up the next element of the iterator it is given.
 */
package a4

/**
 * Small string and iteration helpers.
 */
object Helpers {

    /** The parts' texts joined with nothing between them: (3, "") gives "3". */
    @JvmStatic
    fun concat(vararg parts: Any?): String {
        val builder = StringBuilder()
        for (part in parts) {
            builder.append(part)
        }
        return builder.toString()
    }

    /**
     * The error for an iterator that should have been empty; it names the next element, and a
     * "..." stands for any further ones.
     */
    @JvmStatic
    fun unexpectedElement(iterator: Iterator<*>): IllegalArgumentException {
        val message = StringBuilder("expected no elements, but found <").append(iterator.next())
        // hasNext is asked only after next, so a single further element is enough to add the
        // ellipsis.
        if (iterator.hasNext()) {
            message.append(", ...")
        }
        return IllegalArgumentException(message.append('>').toString())
    }
}
