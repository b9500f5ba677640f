// Plain stand-in for the chat UI library (ui-components is served only without its client, so it
// cannot be used): the search field's debounced work: hands the query to the continuous and the
// debounced listeners.
package searchinput

import io.getstream.chat.android.ui.feature.search.SearchInputView

class QueryChangeTask(private val searchInputView: SearchInputView, private val query: String) : () -> Unit {
    override fun invoke() {
        // The continuous listener is called only in this debounced work, while the library's
        // search field calls it at once on every change.
        searchInputView.continuousInputChangedListener?.onInputChanged(query)
        searchInputView.debouncedInputChangedListener?.onInputChanged(query)
    }
}
