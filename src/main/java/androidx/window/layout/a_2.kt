package androidx.window.layout

/** The app's list helper under a short name in a library package. */
object a_2 {

    /** The rows that a store query gave, without the null entries. */
    @JvmStatic
    fun e(list: List<*>): List<Any> = list.filterNotNull()
}
