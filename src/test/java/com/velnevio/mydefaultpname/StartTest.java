/*
 * Checks the first start of a fresh install: from the manifest's launcher the app must reach the
 * JanusLoadActivity screen. Afterwards a0_2.G must give a non-null value for the application
 * context. Each test runs against a StubServer on a free port, with RequestInterceptor pointed at
 * it.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.a0_2;

import interceptors.RequestInterceptor;

import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The program's start: from the manifest's launcher to the screen of a fresh install. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0, Path.of("stubs/server/data"));
        RequestInterceptor.setServerBaseUrl(server.baseUrl());
    }

    @After
    public void stopServer() {
        // Stops services and work before the server goes down, so none of it runs on into the next
        // test.
        StartPath.endTest();
        RequestInterceptor.setServerBaseUrl(null);
        server.stop();
    }

    @Test
    public void freshInstallGoesFromTheLauncherToTheEventListWithSettingsStored() throws Exception {
        Activity next = StartPath.toNextScreen();

        assertEquals("JanusLoadActivity", next.getClass().getSimpleName());
        assertNotNull(a0_2.G(ApplicationProvider.getApplicationContext()));
    }
}
