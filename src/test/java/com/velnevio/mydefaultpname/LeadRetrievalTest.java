package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.test.core.app.ApplicationProvider;

import com.velnevio.mydefaultpname.account.LoginSuccessEvent;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadscanner.LeadScannerActivity;
import com.velnevio.mydefaultpname.login.LoginService;

import app.navigation.Navigator;
import interceptors.RequestInterceptor;

import java.nio.file.Path;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Issue 13: lead retrieval, from the program's start with the event loaded and an exhibitor's staff logged in. */
@RunWith(RobolectricTestRunner.class)
public class LeadRetrievalTest {
    private static final String REFUSAL = "No lead retrieval licence is available for this device.";
    private StubServer server;
    private volatile boolean loggedIn;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0, Path.of("stubs/server/data"));
        RequestInterceptor.setServerBaseUrl(server.baseUrl());
        EventBus.getDefault().register(this);
    }

    @After
    public void stopServer() {
        EventBus.getDefault().unregister(this);
        RequestInterceptor.setServerBaseUrl(null);
        server.stop();
    }

    @Subscribe
    public void onEvent(LoginSuccessEvent success) {
        loggedIn = true;
    }

    private Activity exhibitorLoggedIn() throws Exception {
        Activity home = StartPath.loadEvent(0);
        Context app = ApplicationProvider.getApplicationContext();
        ContextCompat.startForegroundService(app, new Intent(app, LoginService.class)
                .putExtra("accountIdExtra", "omar.lindqvist@exhibitor.example").putExtra("eventIdExtra", "7301")
                .putExtra("clientIdExtra", "Anchor!Lane7"));
        StartPath.waitUntil("login", 30000, () -> loggedIn);
        // the logged-in account's home screen, which reads the event's lead retrieval menu
        return StartPath.open(Navigator.homeIntent(home));
    }

    @Test
    public void theLicenceIsAskedForAndItsRefusalShown() throws Exception {
        Activity home = exhibitorLoggedIn();
        // a device has its id, which the licence request names
        Settings.Secure.putString(home.getContentResolver(), Settings.Secure.ANDROID_ID, "5f1c9a0e7b2d4c36");
        LeadScannerActivity scanner = (LeadScannerActivity) StartPath.open(new Intent(home, LeadScannerActivity.class));
        StartPath.waitUntil("refusal shown", 30000, () -> REFUSAL.equals(scanner.statusText.getText().toString()));

        assertEquals("get", server.requestsTo("licenseDocking2021-01.asp").get(0).param("method"));
        assertEquals(0, scanner.getLicenseId());
        assertFalse(StartPath.texts(scanner.getWindow().getDecorView()).contains("Scan an attendee's badge"));
    }
}
