/*
 * Holds one Source that callers run the query through. Every argument and the result may be null,
 * and the result is untyped, so the caller must know what its Source returns.
 */
package app.ui.reactions

import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.FilterObject
import io.getstream.chat.android.models.querysort.QuerySorter

/** A channel query whose arguments are handed on to [source] when it runs. */
class ChannelQueries(@JvmField val source: Source) {

    /** Runs one channel query: channel type and id, filter, sort and the extra members asked for. */
    fun interface Source {
        fun query(
            type: String?,
            id: String?,
            filter: FilterObject?,
            sort: QuerySorter<Channel>?,
            members: List<Any?>?
        ): Any?
    }
}
