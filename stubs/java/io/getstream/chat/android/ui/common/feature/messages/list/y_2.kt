// Stand-in for the chat UI library's message list controller (the library is not usable here), under
// the short name the first commit's dispatch classes name it by: the channel (a), the client calls
// that mark messages read (e), the list state (x) and mode (o), the list's items (k()), the last message id
// marked read in a thread (R) and in the channel (Q).
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package io.getstream.chat.android.ui.common.feature.messages.list

import io.getstream.chat.android.client.ChatClient
import io.getstream.log.IsLoggableValidator
import io.getstream.log.StreamLog
import io.getstream.log.StreamLogger
import io.getstream.result.Result
import io.getstream.result.call.Call
import kotlinx.coroutines.flow.MutableStateFlow
import listmode.ThreadMode

class y_2(@JvmField val a: String, @JvmField val e: ReadCalls = ReadCalls()) {
    @JvmField var R: String? = null
    @JvmField var Q: String? = null

    /** The state of the message list. */
    @JvmField val x = MutableStateFlow<Any?>(state.MessageListState())

    /** The list mode: a ThreadMode while a thread is shown, else the channel's. */
    @JvmField val o = MutableStateFlow<Any?>(null)

    private val items = ListItems()
    private val logger = StreamLog.getLogger("Chat:MessageListController")

    /** The items of the list, in display order (a). */
    fun k(): ListItems = items

    /** Whether a thread is shown. */
    fun n(): Boolean = o.value is ThreadMode

    /** The controller's logger: its tag, the check of what is logged, and the logger itself. */
    fun i(): Log = Log(logger.tag, logger.validator, logger.delegate)

    class Log(@JvmField val tag: String, @JvmField val validator: IsLoggableValidator, @JvmField val logger: StreamLogger)

    class ListItems {
        @JvmField var a: List<Any> = emptyList()
    }

    /** The client's read calls: H marks a channel read; b.d a thread of it. */
    class ReadCalls {
        @JvmField val b = ThreadReadCalls()

        fun H(channelType: String, channelId: String): Call<Unit> = ChatClient.instance().markRead(channelType, channelId)
    }

    class ThreadReadCalls {
        /** The client stand-in keeps one read state a channel, so a thread's read marks its channel. */
        fun d(channelType: String, channelId: String, threadId: String): Call<Unit> = ChatClient.instance().markRead(channelType, channelId)
    }
}

/**
 * What a mark-read call of [controller] ends with: when it fails, the message id recorded as read
 * (kind 0 in a thread, kind 1 in the channel) is dropped, so that the next call tries again.
 */
class e_2(private val controller: y_2, private val id: String, private val kind: Int) : Call.Callback<Unit> {
    override fun onResult(result: Result<Unit>) {
        if (result is Result.Failure) {
            if (kind == 0) controller.R = null else controller.Q = null
        }
    }
}
