// Stand-in for the chat UI library (not usable here): the part of a message list that scrolls to
// a message; it shows the items it was last given in its recycler view.
package app.chatlist

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class MessageListController(
    @JvmField val recyclerView: RecyclerView,
    @JvmField val rootView: View,
    @JvmField val scrollButton: View,
) {
    private var items: List<Any?> = emptyList()

    fun setItems(items: List<Any?>) {
        this.items = items
    }

    fun currentItems(): List<Any?> = items

    fun layoutManager(): LinearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
}
