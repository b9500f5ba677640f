/*
 * Runs as the success callback of a token request. It casts the response to
 * ChatAccessTokenResponse, sets up chat for the stored conference with its token, and then passes
 * the stored push to PushHandler again.
 */
package com.velnevio.mydefaultpname.base;

import com.google.firebase.messaging.RemoteMessage;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.json.model.ChatAccessTokenResponse;

import app.chat.ChatUtils;
import io.reactivex.rxjava3.functions.Consumer;
import notifications.PushHandler;

/**
 * Takes the chat access token fetched for a chat push that arrived while chat was not set up
 * (kind 1): connects the conference's chat user with it, then hands the push to chat again.
 */
public final class ChatPushHandler implements Consumer<Object> {

    private final int kind;
    private final RemoteMessage message;
    private final Conference conference;

    public ChatPushHandler(int kind, RemoteMessage message, Conference conference) {
        this.kind = kind;
        this.message = message;
        this.conference = conference;
    }

    @Override
    public void accept(Object response) {
        // The push is handed on only after setupChat has returned; a response of any other type
        // fails here with ClassCastException.
        ChatUtils.INSTANCE.setupChat(((ChatAccessTokenResponse) response).getToken(), conference);
        PushHandler.isChatPush(message);
    }
}
