/*
 * Serves as an RxJava callback whose kind picks the behaviour. Kind 0 logs an error. Any other
 * kind reads the event token from the response and posts it on EventBus, as EventTokenEvent for
 * kind 1 and as EventTokenPostedEvent otherwise.
 */
package com.velnevio.mydefaultpname.repository

import org.greenrobot.eventbus.EventBus
import events.EventTokenEvent
import app.events.EventTokenPostedEvent
import logging.Logger
import com.velnevio.mydefaultpname.json.model.EventTokenResponse
import io.reactivex.rxjava3.functions.Consumer

/**
 * Handles the event-token fetch phases:
 *
 *  - Errors (kind=0): logs the error and prints its stack trace.
 *  - Posting (kind=1): extracts the token from the response DTO and broadcasts
 *    [EventTokenEvent] via [EventBus].
 *  - Any other kind: extracts the token from the response DTO and broadcasts
 *    [EventTokenPostedEvent] via [EventBus].
 */
internal class EventTokenConsumer(private val kind: Int) : Consumer<Any> {

    override fun accept(obj: Any) {
        when (kind) {
            // Kind 0 expects a Throwable, so it fits only error callbacks such as doOnError.
            0 -> {
                val throwable = obj as Throwable
                Logger.log()
                throwable.printStackTrace()
            }

            1 -> {
                val dto = obj as EventTokenResponse
                val token = dto.eventToken!!
                EventBus.getDefault().post(EventTokenEvent(token))
            }
            else -> {
                val dto = obj as EventTokenResponse
                val token = dto.eventToken!!
                EventBus.getDefault().post(EventTokenPostedEvent(token))
            }
        }
    }

    /**
     * These are shared instances, one per kind, and they hold no state beyond kind, so every
     * request reuses the same objects.
     */
    companion object {
        val ERROR_HANDLER = EventTokenConsumer(0)
        val EVENT_TOKEN_POSTER = EventTokenConsumer(1)
        val EVENT_TOKEN_SAVER = EventTokenConsumer(2)
    }
}
