// Plain stand-in for the chat UI library's common part (not served here): the message list
// controller and the pieces that the first commit's CombinedFlow and CombinedMessagesState build
// their flows from. The collectors hand every value on unchanged; the combine steps hand on the
// latest values of the combined flows as a list (the library's list state is not computed here).
package io.getstream.chat.android.ui.common.feature.messages.list

import io.getstream.chat.android.models.Channel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import io.getstream.log.StreamLog
import io.getstream.log.TaggedLogger
import io.getstream.result.Error

/** The message list of one channel, named by its cid ("type:id"). */
class MessageListController(val cid: String) {
    /** The controller's log. */
    val logger: TaggedLogger = StreamLog.getLogger("Chat:MessageListController")

    /** The last failed action on a message, for the screen to show. */
    val errorEvents = MutableStateFlow<ErrorEvent?>(null)

    /** Whether the channel is marked read as its messages are seen; marking a message unread turns it off. */
    var isMarkReadEnabled = true

    /** A failed action on a message, with the error that the call gave. */
    sealed class ErrorEvent(val streamError: Error) {
        /**
         * The library's ErrorEvent has further kinds, such as errors of muting, flagging or
         * pinning; this stub keeps only these two.
         */
        class MessageActionError(streamError: Error) : ErrorEvent(streamError)
        class MarkUnreadError(streamError: Error) : ErrorEvent(streamError)
    }
}

class TaskCompletable(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = downstream.emit(value)
}

class CombinedCollector(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = downstream.emit(value)
}

/** The array that a combine of [flows] fills with their latest values. */
class PresentationEvent(private val flows: Array<Flow<*>>, private val variant: Int) : () -> Array<Any?> {
    override fun invoke(): Array<Any?> = arrayOfNulls(flows.size)
}

class `MessageListController$observeMessagesListState$lambda$10$$inlined$combine$1$3`(
    completion: Continuation<*>?,
    val controller: MessageListController,
    val channel: Channel,
) : Function3<FlowCollector<Any?>, Array<Any?>, Continuation<Unit>, Any?> by combineStep()

class `MessageListController$observeThreadMessagesState$1$invokeSuspend$$inlined$combine$1$3`(
    completion: Continuation<*>?,
    val controller: MessageListController,
    val parentMessageId: String,
) : Function3<FlowCollector<Any?>, Array<Any?>, Continuation<Unit>, Any?> by combineStep()

@Suppress("UNCHECKED_CAST")
private fun combineStep(): Function3<FlowCollector<Any?>, Array<Any?>, Continuation<Unit>, Any?> {
    val step: suspend (FlowCollector<Any?>, Array<Any?>) -> Unit = { collector, values -> collector.emit(values.toList()) }
    return step as Function3<FlowCollector<Any?>, Array<Any?>, Continuation<Unit>, Any?>
}
