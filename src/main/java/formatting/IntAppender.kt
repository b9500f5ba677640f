/*
 * Callback for int values, one call per value, each tagged with the item it came from.
 */
package formatting

/** Takes the int values of a formatted item one at a time (a joiner writes them out). */
interface IntAppender {
    fun append(item: FormatterItem, value: Int)
}
