// Stand-in for the chat UI library's attachment picker that a poll is created from (the library is
// not usable here): it hands the poll set up, or null when none was, to its poll listener.
package bo

import io.getstream.chat.android.models.PollConfig

class CallHolder {
    @JvmField
    var pollListener: PollListener? = null

    /** Told of the poll set up in the picker, or of null when the picker closed without one. */
    fun interface PollListener {
        fun D(pollConfig: PollConfig?)
    }
}
