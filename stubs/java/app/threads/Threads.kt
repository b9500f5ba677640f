// Plain stand-in for the chat UI library (not usable here): the list of message threads; a tapped
// thread goes to [ThreadListAdapter.threadClickListener], whose fragment [ThreadClickOpener.a]
// opens it.
package app.threads

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import io.getstream.chat.android.models.Message

class ThreadListAdapter {
    @JvmField
    var threadClickListener: ThreadClickOpener? = null
}

class ThreadClickOpener(
    @JvmField val a: Fragment,
)

class ThreadViewHolder(itemView: View, @JvmField val message: Message) : RecyclerView.ViewHolder(itemView)
