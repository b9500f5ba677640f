package androidx.window.layout

/** The app's list helper. */
object ListHelper {

    /** The rows that a store query gave, without the null entries. */
    @JvmStatic
    fun withoutNulls(list: List<*>): List<Any> = list.filterNotNull()
}
