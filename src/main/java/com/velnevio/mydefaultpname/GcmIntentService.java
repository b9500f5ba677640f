/*
 * Handles Firebase Cloud Messaging callbacks. On a new token it registers the token with
 * PushHandler and starts FcmRegistrationService as a foreground service. An incoming message that
 * PushHandler does not flag as chat, and that has data, becomes a system notification opening
 * ContainerLoadActivity. If PushHandler throws IllegalStateException, the part of "receiver_id"
 * before the first underscore selects a Conference. A chat token fetch for that Conference is then
 * subscribed with a ChatPushHandler and a ResultConsumer.
 */
package com.velnevio.mydefaultpname;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.content.ContextCompat;

import app.chat.ChatUtils;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.base.ChatPushHandler;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.gcm.FcmRegistrationService;
import com.google.firebase.messaging.FirebaseMessagingService;

import prefs.AppPreferences;

import app.dispatch.ResultConsumer;

import java.util.Map;
import java.util.Random;

import logging.Logger;

import com.google.firebase.messaging.RemoteMessage;

import notifications.PushHandler;

import util.StringUtils;

public class GcmIntentService extends FirebaseMessagingService {

    public static final int DEFAULT_VALUE = 0;

    // Put the message into a notification and post it.
    public static void showNotification(Context context, String msg, String appName) {
        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        Intent i = new Intent(context, ContainerLoadActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing ContainerLoadActivity forward instead of
        // stacking a new one. Because the request code is always 0 and FLAG_UPDATE_CURRENT is set,
        // these notifications share one PendingIntent.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(
                context,
                DEFAULT_VALUE,
                i,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder mBuilder;
        mBuilder = new Notification.Builder(context)
                .setContentTitle(context.getString(R.string.app_name_short))
                .setContentText(msg).setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setSubText(appName)
                .setOnlyAlertOnce(true);

        mBuilder.setSmallIcon(R.drawable.ic_notification);

        // Android 8 and later need a channel id for a notification to be shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder.setChannelId("default");
        }

        Notification n = mBuilder.build();

        // A random id below 5000 usually gives each notification its own slot instead of replacing
        // the last one. Two messages can still draw the same id, and then the later one replaces
        // the earlier.
        Random random = new Random();
        int randomID = random.nextInt(5000);
        mNotificationManager.notify(randomID, n);
    }

    @Override
    public final void onNewToken(String s) {
        try {
            // An IllegalStateException from registration is ignored, so the registration service
            // below still starts.
            PushHandler.registerToken(s, "YOUR_PUSH_PROVIDER_NAME");
        } catch (IllegalStateException e) {
        }
        Intent registrationService = new Intent(this, FcmRegistrationService.class);
        // This changes the preference that EventScribeApplication's lazy getters use to look up
        // the loaded event on their next load.
        AppPreferences.putString("loadedEventID", "-1");
        ContextCompat.startForegroundService(this, registrationService);
    }

    @Override
    public final void onMessageReceived(RemoteMessage message) {
        try {
            if (!PushHandler.isChatPush(message)) {
                Map<String, String> messageData = message.getData();
                if (messageData.size() > 0) {
                    // The data's "title" becomes the notification text and its "message" the
                    // subtext, under the app's short name. Messages with empty data, and chat
                    // pushes, post nothing here.
                    GcmIntentService.showNotification(getApplicationContext(), messageData.get("title"), messageData.get("message"));
                    return;
                }
            }
        } catch (IllegalStateException e) {
            String str2 = (String) message.getData().get("receiver_id");
            Logger.log();
            // An empty or missing receiver id skips the chat handling; otherwise the text before
            // the first underscore is taken as the conference key.
            if (StringUtils.isNotEmpty(str2)) {
                Conference conference = Conference.getConference(str2.split("_")[0]);
                ChatUtils.INSTANCE.fetchChatToken(conference).subscribe(new ChatPushHandler(1, message, conference),
                        new ResultConsumer(3));
            }
        }
    }

}
