// Stand-in for the chat UI library's message search results (the library is not usable here): the
// list of messages found, with the search model that it pages through (e, none until a search).
package io.getstream.chat.android.ui.feature.search.list

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import io.getstream.chat.android.ui.viewmodel.search.SearchViewModel

class SearchResultListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    @JvmField var e: SearchViewModel? = null
}
