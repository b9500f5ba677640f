// Stand-in for the chat UI library's message search (the library is not usable here), under the
// short names the first commit's dispatch classes name it by: the search state (a_2: more results to
// load b, loading d, loading more e, the results shown, the last error) and the logic that pages
// through the messages found (SearchLogic).
package io.getstream.chat.android.ui.viewmodel.search

import io.getstream.chat.android.models.Message
import kotlinx.coroutines.Job

data class a_2(
    @JvmField val b: Boolean,
    @JvmField val d: Boolean,
    @JvmField val e: Boolean,
    val results: List<Message> = emptyList(),
    val error: Any? = null
) {
    companion object {
        /** [state] with the loading flags and the error given; its results stay. */
        @JvmStatic
        fun a(state: a_2, isLoading: Boolean, error: Any?, isLoadingMore: Boolean, mask: Int): a_2 =
            state.copy(d = isLoading, e = isLoadingMore, error = error)
    }
}

/** The search state's holder: d() reads it, j() replaces it. */
class SearchStateData(private var value: a_2? = null) {
    fun d(): a_2? = value

    fun j(state: a_2) {
        value = state
    }
}

/** The messages [found] by a search, shown a page at a time; h is the search still running. */
class SearchLogic(private val found: List<Message>, private val pageSize: Int = 30) {
    @JvmField val c = SearchStateData(a_2(found.size > pageSize, false, false, found.take(pageSize)))
    @JvmField var h: Job? = null

    /** Shows the next page of the messages found and ends the loading of more. */
    fun g() {
        val state = c.d() ?: return
        val shown = found.take(state.results.size + pageSize)
        c.j(state.copy(b = shown.size < found.size, e = false, results = shown))
    }
}

/** The search screen's model: its search (b). */
class SearchViewModel(@JvmField val b: SearchLogic)
