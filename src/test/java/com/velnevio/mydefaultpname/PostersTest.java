/*
 * Drives the event's poster screens under Robolectric against a local stub server. Every test
 * starts in searchByTitle, which loads the first event, opens the poster menu and then its
 * by-title search. From there each test opens the first poster's display screen and checks
 * searching, shown text, menu buttons, speaker browsing or the audio service. Setup points the
 * request interceptor at the server and clears static app state so the event loads as on a first
 * launch. Teardown destroys any poster audio service the test started before StartPath.endTest and
 * the server's shutdown.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import app.database.EventDbHelper;
import app.navigation.Navigator;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.posters.PosterDisplayActivity;
import com.velnevio.mydefaultpname.posters.PosterExoPlayerService;
import com.velnevio.mydefaultpname.posters.PosterMenuActivity;
import com.velnevio.mydefaultpname.posters.PosterSearchActivity;
import com.velnevio.mydefaultpname.posters.PosterShowActivity;
import com.velnevio.mydefaultpname.posters.speakers.ui.BrowsePosterSpeakersByBcf;
import com.velnevio.mydefaultpname.presenters.PosterPresenter;

import events.PlaybackPauseEvent;
import events.PlaybackRequestEvent;
import events.PosterViewsEvent;

import interceptors.RequestInterceptor;

import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Posters of the loaded event: their menu and search, display, speakers and audio. */
@RunWith(RobolectricTestRunner.class)
public class PostersTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0, Path.of("stubs/server/data"));
        // Every app request is routed to this server's base URL; stopServer sets it back to null
        // once the server is gone.
        RequestInterceptor.setServerBaseUrl(server.baseUrl());
        // StartPath.services is what the audio test and stopServer search for poster players, so
        // clearing it keeps a previous test's service out of both.
        StartPath.services.clear();
        // a fresh process: no database helper or loaded event kept from an earlier test
        EventDbHelper.instance = null;
        EventScribeApplication.configInfo = null;
        EventScribeApplication.appInfo = null;
        EventScribeApplication.accountDetails = null;
        EventScribeApplication.settingsInfo = null;
    }

    @After
    public void stopServer() {
        // Only poster audio services get an explicit onDestroy; it runs before endTest, while the
        // test's app state is still in place.
        StartPath.services.stream().filter(started -> started instanceof PosterExoPlayerService).forEach(Service::onDestroy);
        StartPath.endTest();
        RequestInterceptor.setServerBaseUrl(null);
        server.stop();
    }

    /** The home screen's poster menu, then its search by title, with all of the event's posters. */
    private static PosterSearchActivity searchByTitle() throws Exception {
        // loadEvent(0) returns the first event's home screen, which is the starting point for the
        // menu navigation below.
        Activity home = StartPath.loadEvent(0);
        // The poster menu is opened through Navigator rather than by tapping a home tile.
        Navigator.openPosterMenu(home, 3, null);
        PosterMenuActivity menu = (PosterMenuActivity) StartPath.open(StartPath.waitForNext(home, 5000));
        // The menu's adapter is filled after the screen opens, so titles is read only once the
        // adapter exists; if the configured title label were missing, indexOf would give -1.
        StartPath.waitUntil("poster menu", 15000, () -> menu.adapter != null);
        menu.onItemClick(null, null, menu.titles.indexOf(EventScribeApplication.getConfigInfo().getLabelPosterTitle()), 0);
        PosterSearchActivity search = (PosterSearchActivity) StartPath.open(StartPath.waitForNext(menu, 5000));
        // The stub event has two posters, so waiting for exactly two means the list is complete
        // before any test narrows it.
        StartPath.waitUntil("posters", 15000, () -> search.adapter != null && search.adapter.getItemCount() == 2);
        return search;
    }

    @Test
    public void thePosterMenuOpensASearchThatNarrowsByTheTextAndFindsNothingForNoMatch() throws Exception {
        PosterSearchActivity search = searchByTitle();
        EditText filter = search.findViewById(R.id.search_box);

        // The lowercase text finds a title written with a capital letter, so the filter ignores
        // case; it leaves one of the two posters.
        filter.setText("teleconsult");
        StartPath.waitUntil("one poster", 15000, () -> search.adapter.getItemCount() == 1);
        assertTrue(StartPath.texts(search.getRecyclerView()).toString(), StartPath.texts(search.getRecyclerView()).toString().contains("Teleconsult Uptake After Winter Storms"));
        // A filter that matches nothing gives an empty list, not an error or the unfiltered list.
        filter.setText("no such poster");
        StartPath.waitUntil("no poster", 15000, () -> search.adapter.getItemCount() == 0);
    }

    @Test
    public void aPosterShowsWithItsNotes() throws Exception {
        PosterSearchActivity search = searchByTitle();
        // The click passes null views, so it relies on position 0, the first poster, alone.
        search.onItemClick(null, null, 0, 0);
        PosterDisplayActivity display = (PosterDisplayActivity) StartPath.open(StartPath.waitForNext(search, 5000));

        // The failure message prints every text found in the view tree, so a mismatch shows what
        // the screen held.
        assertTrue(StartPath.texts(display.getWindow().getDecorView()).toString(),
                StartPath.texts(display.getWindow().getDecorView()).containsAll(List.of("(A-01) Seasonal Variation in Coastal Clinic Attendance", "Presenting author:")));
        // The texts are joined first so the presenter's name is found even when it is part of a
        // longer text view.
        assertTrue(String.join(" ", StartPath.texts(display.getWindow().getDecorView())).contains("Lena Marsh, RN"));
        // The notes are read from the screen's PosterData, not from a view.
        assertEquals("Ask about the staffing model used in August.", display.getPosterData().getNotes());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePostersMenuButtons() throws Exception {
        PosterSearchActivity search = searchByTitle();
        search.onItemClick(null, null, 0, 0);
        PosterDisplayActivity display = (PosterDisplayActivity) StartPath.open(StartPath.waitForNext(search, 5000));
        int bar = R.id.secondary_menu_icons;

        // the poster file is downloaded and decoded as a device decodes it
        PosterShowActivity poster = (PosterShowActivity) StartPath.open(SessionsTest.menuOpens(display, bar, "View Poster"));
        assertTrue(((BitmapDrawable) poster.posterImage.getDrawable()).getBitmap().getWidth() > 0);
        SessionsTest.clickMenu(display, bar, "Favorite");
        // The bookmark flag is held as the string "1", not as a boolean.
        assertEquals("1", display.getPosterData().getBookmarked());
        // the poster has no handout
        String noHandout = display.getString(R.string.no_handout);
        // ShadowDialog keeps every dialog shown during the test, so counts are taken before each
        // click and compared after it to prove that click showed a new dialog.
        long alerts = dialogsShowing(noHandout);
        SessionsTest.clickMenu(display, bar, "Handout");
        assertTrue(dialogsShowing(noHandout) > alerts);
        alerts = dialogsShowing(noHandout);
        SessionsTest.clickMenu(display, bar, "Get Handout");
        assertTrue(dialogsShowing(noHandout) > alerts);
        // The Speakers button's Intent carries the first poster's presenter id as a string extra.
        assertEquals("5501", SessionsTest.menuOpens(display, bar, "Speakers").getStringExtra("posterPresenterID"));
    }

    /** How many of the shown dialogs show that text. */
    private static long dialogsShowing(String text) {
        // The count covers every dialog shown so far in the test, including dismissed ones, whose
        // decor view holds the text as one exact entry.
        return ShadowDialog.getShownDialogs().stream()
                .filter(dialog -> StartPath.texts(dialog.getWindow().getDecorView()).contains(text)).count();
    }

    @Test
    public void aPosterSpeakersBioShowsAndTheSpeakersBrowseByCategory() throws Exception {
        PosterSearchActivity search = searchByTitle();
        search.onItemClick(null, null, 0, 0);
        PosterDisplayActivity display = (PosterDisplayActivity) StartPath.open(StartPath.waitForNext(search, 5000));
        // The bio text arrives after the screen opens, so it is polled for rather than asserted at
        // once.
        Activity bios = StartPath.open(SessionsTest.menuOpens(display, R.id.secondary_menu_icons, "Bios"));
        StartPath.waitUntil("bio", 10000, () -> StartPath.texts(bios.getWindow().getDecorView()).toString().contains("leads the outpatient nursing team"));
        assertTrue(StartPath.texts(bios.getWindow().getDecorView()).toString().contains("Lena Marsh, RN"));

        // presenters who share a last name are listed each
        Dao<PosterData, String> posters = EventDbHelper.getInstance(display).daoFor(PosterData.class);
        // Giving another poster's presenter the same last name checks that the browse screen lists
        // both presenters instead of merging them by name.
        PosterData other = posters.queryForId("4402");
        other.posterPresenterLastname = "Marsh";
        posters.update(other);
        // The browse screen is started by an explicit Intent, not from a menu.
        BaseActivity browse = (BaseActivity) StartPath.open(new Intent(display, BrowsePosterSpeakersByBcf.class));
        Supplier<List<String>> speakers = () -> {
            List<String> names = new ArrayList<>();
            // The adapter may still be null while loading; items that are not PosterPresenter are
            // skipped and only presenters' last names are collected.
            for (int i = 0; browse.getItemAdapter() != null && i < browse.getItemAdapter().getCount(); i++) {
                if (browse.getItemAdapter().getItem(i) instanceof PosterPresenter) {
                    names.add(((PosterPresenter) browse.getItemAdapter().getItem(i)).getPresenterData().ln);
                }
            }
            return names;
        };
        // The supplier is re-run on every poll, so the wait ends once both presenters are listed.
        StartPath.waitUntil("speakers", 10000, () -> speakers.get().size() == 2);
        assertTrue(speakers.get().toString(), speakers.get().containsAll(List.of("Marsh", "Ansah-Berg")));
    }

    @Test
    public void aPostersAudioPlaysPausesSeeksAndStops() throws Exception {
        PosterSearchActivity search = searchByTitle();
        search.onItemClick(null, null, 0, 0);
        StartPath.open(StartPath.waitForNext(search, 5000));
        // The service starts some time after the display screen opens, so the supplier searches
        // the recorded services again on each call.
        Supplier<PosterExoPlayerService> player = () -> (PosterExoPlayerService) StartPath.services.stream()
                .filter(started -> started instanceof PosterExoPlayerService).findFirst().orElse(null);
        StartPath.waitUntil("player service", 15000, () -> player.get() != null);
        PosterExoPlayerService service = player.get();
        // Playback requests are sent only once the service reports its audio ready.
        StartPath.waitUntil("audio loaded", 20000, () -> service.getAudioReady());

        // Play and pause are sent as EventBus events, and each is checked through the player's own
        // isPlaying.
        EventBus.getDefault().post(new PlaybackRequestEvent());
        StartPath.waitUntil("playing", 10000, () -> service.getPlayer().isPlaying());
        EventBus.getDefault().post(new PlaybackPauseEvent());
        StartPath.waitUntil("paused", 10000, () -> !service.getPlayer().isPlaying());
        // play again seeks back to the start
        service.getPlayer().seekTo(500);
        EventBus.getDefault().post(new PlaybackRequestEvent());
        assertEquals(0, service.getPlayer().getCurrentPosition());
        // the player's clock moves on while it buffers again
        StartPath.waitUntil("playing again", 10000, () -> {
            // Each poll advances the paused main looper by 20 ms so the player's scheduled work
            // runs; a plain wait would never move that clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return service.getPlayer().isPlaying();
        });
        // A PosterViewsEvent makes the service stop itself, which the shadow records as
        // isStoppedBySelf.
        EventBus.getDefault().post(new PosterViewsEvent());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
