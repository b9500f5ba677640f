package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import com.velnevio.aaomsevents.R;

import interceptors.RequestInterceptor;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The event's home screen, its menus and info pages, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0, Path.of("stubs/server/data"));
        RequestInterceptor.setServerBaseUrl(server.baseUrl());
    }

    @After
    public void stopServer() {
        RequestInterceptor.setServerBaseUrl(null);
        server.stop();
    }

    @Test
    public void homeScreenShowsTheEventsTilesAndEachOpensItsScreen() throws Exception {
        Activity home = StartPath.loadEvent(0);
        TableLayout wall = home.findViewById(R.id.brickwall);
        StartPath.waitUntil("tiles", 15000, () -> wall.getChildCount() > 0);
        Map<String, String> screens = new LinkedHashMap<>();
        screens.put("Schedule", "MenuActivity");
        screens.put("Speakers", "MenuActivity");
        screens.put("Exhibitors", "ExhibitorMapActivity");
        screens.put("Posters", "PosterMenuActivity");
        screens.put("Maps", "MapTraverseActivity");
        screens.put("Documents", "DocumentSearchActivity");
        screens.put("News", "NewsSearchActivity");
        screens.put("Messages", "MessageSearchActivity");
        Map<String, String> opened = new LinkedHashMap<>();
        for (int i = 0; i < wall.getChildCount(); i++) {
            View tile = ((ViewGroup) wall.getChildAt(i)).getChildAt(0);
            String title = StartPath.texts(tile).get(0);
            if (screens.containsKey(title)) {
                tile.performClick();
                StartPath.runHost();
                Intent next = shadowOf(home).getNextStartedActivity();
                opened.put(title, next == null ? null : next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
            }
        }
        assertEquals(screens, opened);
    }

    /** The tile whose title is given, as the home screen shows it. */
    static View tile(Activity home, String title) {
        TableLayout wall = home.findViewById(R.id.brickwall);
        for (int i = 0; i < wall.getChildCount(); i++) {
            View tile = ((ViewGroup) wall.getChildAt(i)).getChildAt(0);
            if (StartPath.texts(tile).contains(title)) {
                return tile;
            }
        }
        throw new AssertionError("no tile " + title);
    }

    @Test
    public void sideMenuListsTheEventsFeaturesAndOpensThem() throws Exception {
        Activity home = StartPath.loadEvent(0);
        StartPath.waitUntil("tiles", 15000, () -> ((ViewGroup) home.findViewById(R.id.brickwall)).getChildCount() > 0);
        tile(home, "Speakers").performClick();
        MenuActivity menu = (MenuActivity) StartPath.open(StartPath.waitForNext(home, 5000));
        StartPath.waitUntil("menu items", 15000, () -> menu.adapter != null && menu.adapter.getCount() > 0);
        Map<String, String> opened = new LinkedHashMap<>();
        for (int i = 0; i < menu.adapter.getCount(); i++) {
            menu.onItemClick(null, null, i, i);
            Intent next = shadowOf(menu).getNextStartedActivity();
            opened.put((String) menu.adapter.getItem(i), next == null ? null : next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        }
        Map<String, String> features = new LinkedHashMap<>();
        features.put("Speakers", "BrowsePresentationSpeakersActivity");
        features.put("Poster Presenters", "BrowsePosterSpeakers");
        features.put("App Users", "AppUserSearchActivity");
        features.put("Attendees", "AttendeeSearchActivity");
        features.put("Faculty Directory", "SearchWhoActivity");
        assertEquals(features, opened);
    }
}
