package com.velnevio.mydefaultpname.repository

import api.ApiClient
import app.chat.ChatUtils
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.json.model.ChatAccessTokenResponse
import io.reactivex.rxjava3.core.Single
import kotlin.jvm.internal.Ref

/**
 * Fetches the chat access token for a specific event, retrying failed requests.
 */
object ChatTokenRepository {

    fun fetchChatToken(eventId: String, eventToken: String): Single<ChatAccessTokenResponse> {
        val retryCounter = Ref.IntRef()
        return ApiClient.getApi()
            .getChatToken(eventToken)
            .doOnSuccess(ChatTokenConsumer(eventId = eventId, kind = 0))
            .doOnError(ChatTokenConsumer(eventId = eventId, kind = 2))
            .retryWhen(RetryFlatMapper(retryCounter, 0))
    }

    /**
     * The chat token of [conference]'s account, opened by a fresh event token of that account (as
     * ChatUtils fetches it), so that it never waits for a token stored by another thread.
     */
    @Suppress("UNCHECKED_CAST")
    fun getChatToken(conference: Conference?): Single<ChatAccessTokenResponse> =
        ChatUtils.fetchChatToken(conference!!) as Single<ChatAccessTokenResponse>

    /**
     * The chat details of the signed-in user for the event: the chat access that the event token
     * gives, fetched as [fetchChatToken] does.
     */
    fun getChatUserDetails(eventId: String, eventToken: String): Single<Any> =
        fetchChatToken(eventId, eventToken).map { it }
}
