/*
 * Serves as an RxJava callback for the chat-token request, with kind choosing the behaviour. The
 * success kinds store "1" under "streamChats" plus the event ID, and kind 0 also posts the access
 * token on EventBus. Any other kind treats its argument as an error. For an HTTP 404 it stores "0"
 * under the same key, and when the error body parses as JSON and mentions "error", it also stores
 * that field under "streamChatsErrorReason" plus the event ID.
 */
package com.velnevio.mydefaultpname.repository

import org.greenrobot.eventbus.EventBus
import events.ChatTokenEvent
import logging.Logger
import prefs.AppPreferences
import com.velnevio.mydefaultpname.json.model.ChatAccessTokenResponse
import io.reactivex.rxjava3.functions.Consumer
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.adapter.rxjava3.HttpException

/**
 * Handles the chat-token request:
 *  - kind=0: marks chats as enabled for the event and posts [ChatTokenEvent].
 *  - kind=1: marks chats as enabled for the event.
 *  - any other kind: handles the request error; on HTTP 404 marks chats as disabled
 *    and records the error reason sent by the server.
 */
internal class ChatTokenConsumer(
    private val eventId: String,
    private val kind: Int
) : Consumer<Any> {

    override fun accept(obj: Any) {
        when (kind) {
            0 -> {
                // The cast expects this instance to be attached to a success callback, which
                // receives the response rather than an error.
                val chatAccess = obj as ChatAccessTokenResponse
                AppPreferences.putString(
                    "streamChats" + eventId,
                    "1"
                )
                EventBus.getDefault()
                    .post(ChatTokenEvent(chatAccess.accessToken!!))
            }
            1 -> {
                val chatAccess = obj as ChatAccessTokenResponse
                Logger.log()
                AppPreferences.putString(
                    "streamChats" + eventId,
                    "1"
                )
            }
            else -> {
                val throwable = obj as Throwable
                Logger.log()
                throwable.printStackTrace()
                // Errors other than a 404 are only logged and leave the stored chat flag
                // unchanged.
                if (throwable is HttpException && throwable.code() == 404) {
                    AppPreferences.putString(
                        "streamChats" + eventId,
                        "0"
                    )
                    val json =
                        throwable.response()?.errorBody()?.string() ?: return
                    if (json.isNotEmpty()) {
                        // The body is tried first as an object and then as an array; text that is
                        // neither ends the method without recording a reason.
                        try {
                            JSONObject(json)
                        } catch (e: JSONException) {
                            try {
                                JSONArray(json)
                            } catch (e2: JSONException) {
                                return
                            }
                        }
                        // This is a plain substring match on the raw body, and the reason is then
                        // read as the "error" string of a JSON object.
                        if (json.contains("error")) {
                            val reason =
                                JSONObject(json).getString("error")
                            AppPreferences.putString(
                                "streamChats" + eventId,
                                "0"
                            )
                            AppPreferences.putString(
                                "streamChatsErrorReason" + eventId,
                                reason
                            )
                        }
                    }
                }
            }
        }
    }
}
