/*
 * Fetches the current push token, blocking the service's worker thread until it arrives, and hands
 * it to a CallbackDispatcher for the loaded event. The account check comes first, and eventKey is
 * set before the dispatcher runs.
 */
package com.velnevio.mydefaultpname.gcm;

import android.content.Intent;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.service.BaseIntentService;

import java.util.concurrent.ExecutionException;

import app.dispatch2.CallbackDispatcher;
import logging.Logger;

/**
 * Registers this device's push token for the loaded event: the token goes to the event server's
 * device endpoint, and once the server took it, it is stored per event ("gcmRegistrationId" +
 * eventKey) for chat to add the device. Started in the foreground whenever the token changes.
 */
public class FcmRegistrationService extends BaseIntentService {

    public static final int JOB_ID = 1000;

    /** The event that the token is registered for. */
    public String eventKey;

    public FcmRegistrationService() {
        super("FcmRegistrationService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // The base class handles the intent before the registration starts.
        super.onHandleIntent(intent);
        Conference conference = EventScribeApplication.getConference();
        // Without a signed-in account there is nobody to register the device for.
        if (conference.getAccount() == null) {
            return;
        }
        eventKey = conference.getEventId();
        try {
            // Tasks.await blocks until Firebase returns the token and must not run on the main
            // thread; here it runs in onHandleIntent, which is off the main thread.
            String token = Tasks.await(FirebaseMessaging.getInstance().getToken());
            // The dispatcher's success callback takes no kind.
            new CallbackDispatcher(0, this, conference).onSuccess(token);
        } catch (ExecutionException | InterruptedException e) {
            // Failures are only logged: the token is not registered, and nothing here tries again.
            Logger.report(e);
        }
    }
}
