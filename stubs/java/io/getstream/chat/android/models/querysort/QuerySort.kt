// Stand-in for the chat SDK client's query sorting (the SDK is not served here): a sorter orders
// the records that the in-memory client returns by their query fields.
package io.getstream.chat.android.models.querysort

import io.getstream.chat.android.models.fieldOf

interface QuerySorter<T : Any> {
    val comparator: Comparator<in T>
}

/** Sorts by query field names in turn, each ascending or descending; null values come last. */
class QuerySortByField<T : Any> : QuerySorter<T> {
    private val fields = mutableListOf<Pair<String, Boolean>>()

    fun asc(fieldName: String): QuerySortByField<T> = apply { fields += fieldName to true }

    fun desc(fieldName: String): QuerySortByField<T> = apply { fields += fieldName to false }

    override val comparator: Comparator<in T>
        get() = Comparator { a, b ->
            for ((name, ascending) in fields) {
                val x = fieldOf(a, name) as Comparable<Any>?
                val y = fieldOf(b, name) as Comparable<Any>?
                val order = when {
                    x == null && y == null -> 0
                    x == null -> 1
                    y == null -> -1
                    ascending -> x.compareTo(y)
                    else -> y.compareTo(x)
                }
                if (order != 0) return@Comparator order
            }
            0
        }

    companion object {
        @JvmStatic fun <R : Any> ascByName(fieldName: String): QuerySortByField<R> = QuerySortByField<R>().asc(fieldName)
        @JvmStatic fun <R : Any> descByName(fieldName: String): QuerySortByField<R> = QuerySortByField<R>().desc(fieldName)
    }
}
