/*
 * Runs the app's cold start inside Robolectric against a local StubServer and reports what the
 * first routed screen shows. The server's base URL goes to RequestInterceptor before StartPath
 * drives the launch. The finally block undoes both, so later tests never inherit this server. The
 * test waits until the JanusAppsFragment in R.id.janus_content holds a non-empty app list. It then
 * takes a screenshot and prints the screen's class name and every text under its decor view.
 */
package com.velnevio.mydefaultpname;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import interceptors.RequestInterceptor;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/**
 * The program's start in its host, Robolectric (README: "Start"): the Application from the
 * manifest, then the launcher screen through its permission request and settings record, on to
 * the screen it routes to on a fresh install. Prints that screen's texts and saves a screenshot
 * as target/start.png. The app's server is the stand-in server, started here on this machine.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStart {

    @Test
    public void start() throws Exception {
        // Port 0 is passed, so the test fixes no address; the real one is read back through
        // baseUrl() on the next line.
        StubServer server = StubServer.start(0, Path.of("stubs/server/data"));
        RequestInterceptor.setServerBaseUrl(server.baseUrl());
        try {
            Activity next = StartPath.toNextScreen();
            // the event list shows once its download is stored
            StartPath.waitUntil("event list", 15000, () -> {
                // The casts assume the routed screen is a FragmentActivity whose janus_content
                // container holds a JanusAppsFragment, so any other screen makes this condition
                // throw instead of simply staying false.
                janus.search.JanusAppsFragment shown = (janus.search.JanusAppsFragment) ((androidx.fragment.app.FragmentActivity) next)
                        .getSupportFragmentManager().findFragmentById(com.velnevio.aaomsevents.R.id.janus_content);
                // Both a null list and an empty list count as not ready, so the wait goes on until
                // at least one app is present.
                return shown.getApps() != null && !shown.getApps().isEmpty();
            });
            // the screenshot lays the screen out, so the list's rows exist when its texts are read
            StartPath.screenshot(next, new File("target/start.png"));
            System.out.println("Start: " + next.getClass().getSimpleName());
            for (String text : StartPath.texts(next.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
        } finally {
            // The base URL is cleared before the server stops, so nothing later in the same run is
            // pointed at a closed port.
            RequestInterceptor.setServerBaseUrl(null);
            server.stop();
        }
    }
}
