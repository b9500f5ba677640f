/*
 * Exercises the two GcmIntentService entry points that Firebase calls: onMessageReceived for a
 * data message and onNewToken for a refreshed token. Each test gets its own StubServer, wired in
 * through RequestInterceptor in @Before and torn down in @After right after StartPath.endTest().
 * The message test builds the RemoteMessage from a plain Bundle and reads the posted notifications
 * through Robolectric's NotificationManager shadow. The token test first saves the token in
 * Firebase's own store by reflection and makes sure a FirebaseApp exists. Only then does it hand
 * the token to the service and wait for the registration request to reach the server.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.messaging.RemoteMessage;

import interceptors.RequestInterceptor;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Push messages, as Firebase hands them to the app's messaging service. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * One constant is used because the same value is saved in the Firebase store, passed to
     * onNewToken and expected back as the deviceId parameter of the registration request.
     */
    private static final String TOKEN = "push-token-7301";
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0, Path.of("stubs/server/data"));
        RequestInterceptor.setServerBaseUrl(server.baseUrl());
    }

    @After
    public void stopServer() {
        // StartPath.endTest() runs first, while the server is still up and its base URL is still
        // set.
        StartPath.endTest();
        RequestInterceptor.setServerBaseUrl(null);
        server.stop();
    }

    @Test
    public void aDataMessageIsShownAsANotification() {
        Bundle firebase = new Bundle();
        // RemoteMessage is built straight from this Bundle, so these keys are all the service
        // gets; the sender 1234 matches the sender used when the token is saved in the other test.
        firebase.putString("google.message_id", "0:1");
        firebase.putString("from", "1234");
        // The assertions below show the mapping: the title value ends up as the notification's
        // EXTRA_TEXT and the message value as its EXTRA_SUB_TEXT.
        firebase.putString("title", "Room change");
        firebase.putString("message", "Harborview Annual Congress 2026");
        Robolectric.buildService(GcmIntentService.class).create().get().onMessageReceived(new RemoteMessage(firebase));

        Context app = ApplicationProvider.getApplicationContext();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // the one notification of the message (the download services show their own)
        List<Notification> shown = shadowOf(manager).getAllNotifications().stream()
                .filter(posted -> "Room change".equals(posted.extras.getString(Notification.EXTRA_TEXT))).collect(Collectors.toList());
        assertEquals(1, shown.size());
        assertEquals("Harborview Annual Congress 2026", shown.get(0).extras.getString(Notification.EXTRA_SUB_TEXT));
    }

    @Test
    public void aNewTokenIsRegisteredWithTheServerForTheLoadedEvent() throws Exception {
        StartPath.loadEvent(0);
        Context app = ApplicationProvider.getApplicationContext();
        // Firebase stores the new token in its store, then hands it to the service
        String version = String.valueOf(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode);
        // Store and its saveToken method are not public in Firebase Messaging, so both are reached
        // by reflection and made accessible before use.
        Constructor<?> store = Class.forName("com.google.firebase.messaging.Store").getDeclaredConstructor(Context.class);
        store.setAccessible(true);
        Method save = store.getDeclaringClass().getDeclaredMethod("saveToken", String.class, String.class, String.class, String.class);
        save.setAccessible(true);
        // The four String arguments are an empty first value, the sender 1234, the token and the
        // version read above.
        save.invoke(store.newInstance(app), "", "1234", TOKEN, version);
        // The app is initialized only when none exists, because initializing the default
        // FirebaseApp a second time throws.
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, new FirebaseOptions.Builder().setApplicationId("1:1234:android:0123456789abcdef")
                    .setGcmSenderId("1234").setProjectId("stand-in").setApiKey("A" + "x".repeat(38)).build());
        }
        // The registration happens after this call returns, so the test polls the server's request
        // log rather than asserting at once.
        Robolectric.buildService(GcmIntentService.class).create().get().onNewToken(TOKEN);

        StartPath.waitUntil("device registration", 20000, () -> !server.requestsTo("DeviceInfoAndroid2013-03.asp").isEmpty());
        assertEquals(TOKEN, server.requestsTo("DeviceInfoAndroid2013-03.asp").get(0).param("deviceId"));
        // The EventID is checked against 7301, the value expected for the event that loadEvent(0)
        // loaded above, so the registration must carry the loaded event's id.
        assertEquals("7301", server.requestsTo("DeviceInfoAndroid2013-03.asp").get(0).param("EventID"));
    }
}
