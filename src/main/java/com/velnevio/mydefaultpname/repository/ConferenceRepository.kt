package com.velnevio.mydefaultpname.repository

import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.json.model.ChatAccessTokenResponse
import io.reactivex.rxjava3.core.Single

/**
 * The chat access of a conference, fetched with the event's token.
 */
class ConferenceRepository {

    /** The chat token of [conference]'s event; [eventToken] is the authorization header value. */
    fun getChatToken(eventToken: String, conference: Conference): Single<ChatAccessTokenResponse> =
        ChatTokenRepository.fetchChatToken(conference.eventId, eventToken)
}
