/*
 * Holds the chat list screen's data across configuration changes, along with the helper that marks
 * search matches.
 */
package app.chat

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.getstream.chat.android.models.Channel

/**
 * The chat list screen's rows: every chat of the user ([channels]), the channels they were made
 * from ([filteredChannels], searched by message text) and the rows on screen ([liveData]).
 */
class ChatListViewModel : ViewModel() {
    val liveData = MutableLiveData<List<ChatListModel>>()
    val channels = ArrayList<ChatListModel>()
    val filteredChannels = ArrayList<Channel>()

    /** The connected chat user, whose own membership is not a chat partner. */
    var currentUserId = ""

    companion object {
        /**
         * Marks each case-insensitive match of [term] in [text] bold and black, the markup that
         * the list rows read back.
         */
        @JvmStatic
        fun highlightTerm(text: String, term: String): String {
            // An empty term returns the text unchanged, since an empty pattern would match between
            // every character.
            if (term.isEmpty()) return text
            // The term is escaped so characters like "." match literally, and the matched text
            // keeps its own case: term "ab" in "Abc" gives "<b><font
            // color='black'>Ab</font></b>c".
            return Regex(Regex.escape(term), RegexOption.IGNORE_CASE).replace(text) { "<b><font color='black'>${it.value}</font></b>" }
        }
    }
}
