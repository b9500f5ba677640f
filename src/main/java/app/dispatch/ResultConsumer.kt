/*
 * Consumes values at the end of RxJava chains, with the type code choosing the action. Type 1
 * records a retry count and broadcasts it, type 2 logs an error, other types print the stack
 * trace, and type 0 ignores the value.
 */
package app.dispatch

import app.chat.ChatUtils
import app.chat.UnreadChatMessageEvent
import org.greenrobot.eventbus.EventBus
import logging.Logger
import io.reactivex.rxjava3.functions.Consumer

class ResultConsumer(
    val type: Int,
) : Consumer<Any> {
    override fun accept(t: Any) {
        when (type) {
            0 -> {
                val throwable = t as Throwable?
            }
            1 -> {
                val retryCount = t as Int
                // The count is stored before the event is posted, so a subscriber that reads
                // ChatUtils.retryCount after receiving the event sees the new value.
                ChatUtils.retryCount = retryCount
                val bus = EventBus.getDefault()
                bus.post(UnreadChatMessageEvent(retryCount!!))
            }
            2 -> {
                val error = t as Throwable
                Logger.logError()
            }
            else -> {
                val error = t as Throwable
                error.printStackTrace()
            }
        }
    }
}
