/*
 * Provides RxJava consumers for errors that choose their behaviour from an integer mode. Modes 0
 * and 5 report the failure and then post a RequestFailedEvent on the default EventBus. Mode 4 only
 * prints the stack trace, and every other mode only calls Logger.log(). The companion holds shared
 * instances for modes 0 to 5.
 */
package com.velnevio.mydefaultpname.service

import events.RequestFailedEvent
import io.reactivex.rxjava3.functions.Consumer
import logging.Logger
import org.greenrobot.eventbus.EventBus

class ErrorHandlers(@JvmField val mode: Int) : Consumer<Any> {

    /**
     * The first argument is ignored, so only mode decides the behaviour.
     */
    constructor(@Suppress("UNUSED_PARAMETER") marker: Int, mode: Int) : this(mode)

    companion object {
        @JvmField
        val logAndNotifyError = ErrorHandlers(0)
        @JvmField
        val firstChatTokenLogger = ErrorHandlers(1)
        @JvmField
        val secondChatTokenLogger = ErrorHandlers(2)
        @JvmField
        val thirdChatTokenLogger = ErrorHandlers(3)
        @JvmField
        val printError = ErrorHandlers(4)
        @JvmField
        val printAndNotifyError = ErrorHandlers(5)
    }

    override fun accept(o: Any) {
        when (mode) {
            0 -> {
                val it = o as Throwable
                Logger.log()
                EventBus.getDefault().post(RequestFailedEvent())
            }
            1 -> Logger.log()
            2 -> Logger.log()
            3 -> Logger.log()
            // Modes 4 and 5 cast the item to Throwable, so any other value throws
            // ClassCastException.
            4 -> (o as Throwable).printStackTrace()
            5 -> {
                (o as Throwable).printStackTrace()
                EventBus.getDefault().post(RequestFailedEvent())
            }
            6 -> Logger.log()
            else -> Logger.log()
        }
    }
}
