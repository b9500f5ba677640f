/*
 * Logs items delivered to an Rx stream, and the integer kind chosen at construction decides which
 * type each item is cast to before logging. The companion holds one shared instance for each kind
 * from 0 to 7. The Boolean constructor ignores its argument and uses kind 8, which reaches the
 * else branch. If an item does not match the expected type, the cast throws ClassCastException out
 * of accept, so each instance must be subscribed only to a stream of that type.
 */
package app.callbacks

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import io.reactivex.rxjava3.functions.Consumer
import logging.Logger
import okhttp3.ResponseBody

/**
 * Rx consumer that only logs; the kind decides which item type is expected.
 */
class CompletionConsumer(
    private val kind: Int
) : Consumer<Any> {

    constructor(value: Boolean) : this(8)

    override fun accept(t: Any) {
        when (kind) {
            0 -> {
                t as LeadEntity
                Logger.log()
            }
            1 -> {
                t as Throwable
                Logger.log()
            }
            2 -> {
                t as LeadEntity
                Logger.log()
            }
            3 -> {
                t as Throwable
                Logger.log()
            }
            4 -> {
                t as Boolean
                Logger.log()
            }
            5 -> {
                t as Boolean
                Logger.log()
            }
            6 -> {
                t as Boolean
                Logger.log()
            }
            7 -> {
                t as ResponseBody
                Logger.log()
                // Kind 7 closes the ResponseBody after logging, so the body cannot be read from it
                // afterwards.
                t.close()
            }
            else -> {
                t as Boolean
                Logger.log()
            }
        }
    }

    companion object {
        val LEAD_ACTION = CompletionConsumer(0)
        val ERROR_ACTION = CompletionConsumer(1)
        val LEAD_RETRY_ACTION = CompletionConsumer(2)
        val ERROR_RETRY_ACTION = CompletionConsumer(3)
        val FLAG_ACTION_A = CompletionConsumer(4)
        val FLAG_ACTION_B = CompletionConsumer(5)
        val FLAG_ACTION_C = CompletionConsumer(6)
        val RESPONSE_ACTION = CompletionConsumer(7)
    }
}
