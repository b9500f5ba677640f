/*
 * Robolectric tests of finding an event, loading its data and keeping it current, all against a
 * local stub server. Before each test the static EventDbHelper instance is cleared, the server is
 * started and RequestInterceptor is pointed at it. Some tests walk from the launch screen through
 * the event list's search tab to login and the home screen. Others load an event with
 * StartPath.loadEvent and then count the stored rows of each entity class, run the background
 * worker through WorkManager, or start the service that deletes large files. Downloads finish
 * after the calls that start them, so every check polls with a timeout.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.test.core.app.ApplicationProvider;

import app.database.EventDbHelper;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.background.BackgroundLog;
import com.velnevio.mydefaultpname.background.BackgroundServiceWorkManager;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.documents.DocumentData;
import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.janus.JanusLoadActivity;
import com.velnevio.mydefaultpname.janus.apps.JanusAppData;
import com.velnevio.mydefaultpname.login.LoginActivity;
import com.velnevio.mydefaultpname.managecontent.DeleteLargeFilesService;
import com.velnevio.mydefaultpname.news.NewsData;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.sessions.SessionData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import interceptors.RequestInterceptor;

import janus.search.JanusAppsFragment;

import java.nio.file.Path;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Issue 4: search and pick an event, download and store its data, keep it fresh. */
@RunWith(RobolectricTestRunner.class)
public class EventSyncTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // each test is a fresh install: the process-wide database helper of the last one goes
        EventDbHelper.instance = null;
        // The port is passed as 0, so the base URL is read back from the server rather than built.
        server = StubServer.start(0, Path.of("stubs/server/data"));
        RequestInterceptor.setServerBaseUrl(server.baseUrl());
    }

    @After
    public void stopServer() {
        // StartPath.endTest runs while the server is still up; the URL is cleared and the server
        // stopped only afterwards.
        StartPath.endTest();
        RequestInterceptor.setServerBaseUrl(null);
        server.stop();
    }

    @Test
    public void theSearchTabFindsEventsByTheirTextAndNothingForAnUnknownWord() throws Exception {
        JanusLoadActivity janus = (JanusLoadActivity) StartPath.toNextScreen();
        // Looked up on each call, so every check reads whichever fragment currently holds the
        // content.
        Supplier<JanusAppsFragment> list = () -> (JanusAppsFragment) janus.getSupportFragmentManager().findFragmentById(R.id.janus_content);
        StartPath.waitUntil("event list", 15000, () -> list.get().getApps() != null && !list.get().getApps().isEmpty());

        // the bar's last tab is the search
        ((ViewGroup) janus.findViewById(R.id.janus_nav)).getChildAt(4).performClick();
        // The search tab turns off the upcoming-only list; with no text, two events are listed.
        StartPath.waitUntil("search tab", 5000, () -> !list.get().getUpcomingOnly() && list.get().getApps() != null);
        // with no text the search lists every event but the containers, newest first
        assertEquals(List.of("7301", "7302"), list.get().getApps().stream().map(JanusAppData::getEventId).collect(Collectors.toList()));
        EditText box = janus.findViewById(R.id.search_box);
        box.setText("Annual");
        // Only one event's text contains "Annual".
        StartPath.waitUntil("search results", 5000, () -> list.get().getApps().size() == 1);
        JanusAppData found = list.get().getApps().get(0);
        assertEquals("Harborview Annual Congress 2026", found.getEvent());

        box.setText("Zanzibar");
        // An unknown word empties the list.
        StartPath.waitUntil("empty search", 5000, () -> list.get().getApps().isEmpty());
    }

    @Test
    public void anEventFoundByTheSearchOpensOnItsHomeScreen() throws Exception {
        // The launcher's controller is kept so the splash screen can be destroyed once the event
        // list is open.
        org.robolectric.android.controller.ActivityController<? extends Activity> launcher = StartPath.launch();
        JanusLoadActivity janus = (JanusLoadActivity) StartPath.open(StartPath.waitForNext(launcher.get(), 15000));
        // the splash screen finished itself once the event list opened
        launcher.destroy();
        Supplier<JanusAppsFragment> list = () -> (JanusAppsFragment) janus.getSupportFragmentManager().findFragmentById(R.id.janus_content);
        StartPath.waitUntil("event list", 15000, () -> list.get().getApps() != null && !list.get().getApps().isEmpty());
        ((ViewGroup) janus.findViewById(R.id.janus_nav)).getChildAt(4).performClick();
        StartPath.waitUntil("search tab", 5000, () -> !list.get().getUpcomingOnly() && list.get().getApps() != null);
        ((EditText) janus.findViewById(R.id.search_box)).setText("Annual");
        StartPath.waitUntil("search results", 5000, () -> list.get().getApps().size() == 1);

        // a single event is its own container: picking it opens the event itself, at its login screen
        list.get().onItemClick(null, null, 0, 0);
        // Picking a single event goes straight to its login screen rather than to a list of
        // events.
        LoginActivity login = (LoginActivity) StartPath.open(StartPath.waitForEventScreen(janus));
        // Logs in with StartPath's test account and steps through the first-run screens until the
        // home screen; the class actually shown is BrickWallActivity.
        Activity home = StartPath.throughFirstRunSteps(StartPath.logIn(login, StartPath.USER, StartPath.PASSWORD), HomeActivity.class);
        assertEquals("BrickWallActivity", home.getClass().getSimpleName());
        // The picked event's id is stored in the preferences as the loaded event.
        assertEquals("7301", prefs.AppPreferences.getString("loadedEventID"));
        // its data download ends before the next test starts
        EventDbHelper db = EventDbHelper.getInstance(home);
        StartPath.waitUntil("event data", 60000, () -> count(db, NewsData.class) == 2 && count(db, DocumentData.class) == 3);
    }

    @Test
    public void theHomeScreenQueuesTheBackgroundWork() throws Exception {
        StartPath.loadEvent(0);
        // The helper is taken from the application context, the same process-wide instance the app
        // uses.
        EventDbHelper db = EventDbHelper.getInstance(ApplicationProvider.getApplicationContext());
        // the home screen's start queues the background work, whose first run seeds its logs
        StartPath.waitUntil("background logs", 30000, () -> count(db, BackgroundLog.class) == 9);
    }

    @Test
    public void theLoadedEventsDataIsStoredThroughTheDatabaseHelper() throws Exception {
        Activity home = StartPath.loadEvent(0);
        EventDbHelper db = EventDbHelper.getInstance(ApplicationProvider.getApplicationContext());
        // All types are waited for together, because they are stored at different times during the
        // download.
        StartPath.waitUntil("event data", 60000, () -> count(db, PresentationData.class) == 4 && count(db, PresenterData.class) == 3
                && count(db, BoothData.class) == 2 && count(db, PosterData.class) == 2 && count(db, DocumentData.class) == 3
                && count(db, NewsData.class) == 2);

        assertEquals("BrickWallActivity", home.getClass().getSimpleName());
        // Config and sessions are checked without waiting, so they must be stored by the time the
        // waited-for types are.
        assertTrue(count(db, ConfigInfo.class) >= 1);
        assertEquals(4, count(db, SessionData.class));
    }

    @Test
    public void theBackgroundWorkDownloadsTheConfigAgainOnceItsIntervalHasPassed() throws Exception {
        StartPath.loadEvent(0);
        Application app = ApplicationProvider.getApplicationContext();
        EventDbHelper db = EventDbHelper.getInstance(app);
        com.j256.ormlite.dao.Dao<BackgroundLog, Integer> logs = db.daoFor(BackgroundLog.class);
        // the first run seeds one log a kind of background job
        runBackgroundWork(app);
        // Nine logs, one for each kind of background job, mark the first run as done.
        StartPath.waitUntil("background logs", 30000, () -> count(db, BackgroundLog.class) == 9);

        // an hour and more later the config is due again
        BackgroundLog config = logs.queryForEq("serviceType", "Config").get(0);
        // 2 × 60 × 60 × 1000 = 7,200,000 ms, two hours back, which is more than the hour after
        // which the config is due again.
        config.lastDownloadedTimestamp = System.currentTimeMillis() - 2 * 60 * 60 * 1000;
        logs.update(config);
        // The count taken before the run is what the wait below compares with, since earlier
        // downloads are already recorded.
        int downloads = server.requestsTo("EventInfo2021-02.asp").size();
        runBackgroundWork(app);
        StartPath.waitUntil("config downloaded again", 30000, () -> server.requestsTo("EventInfo2021-02.asp").size() > downloads);
        // The run stores a new download time, later than the back-dated one that config still
        // holds.
        assertTrue(logs.queryForId(config.id).lastDownloadedTimestamp > config.lastDownloadedTimestamp);
    }

    private static void runBackgroundWork(Application app) {
        // A one-time request for the event 7301, passed as "eventIdExtra"; its run is awaited by
        // the callers, not here.
        WorkManager.getInstance(app).enqueue(new OneTimeWorkRequest.Builder(BackgroundServiceWorkManager.class)
                .setInputData(new Data.Builder().putString("eventIdExtra", "7301").build()).build());
    }

    @Test
    public void deletingLargeFilesRemovesTheEventsDownloadedPosterFiles() throws Exception {
        StartPath.loadEvent(0);
        EventDbHelper db = EventDbHelper.getInstance(ApplicationProvider.getApplicationContext());
        StartPath.waitUntil("posters", 60000, () -> count(db, PosterData.class) == 2);
        // The poster with id 4401, read through a DAO typed with String ids.
        PosterData poster = db.<com.j256.ormlite.dao.Dao<PosterData, String>, PosterData>daoFor(PosterData.class).queryForId("4401");
        ImageLoader images = ImageLoader.getInstance();
        // Disk caching makes the loaded thumbnail a file whose existence the test can check.
        DisplayImageOptions onDisk = new DisplayImageOptions.Builder().cacheOnDisk(true).build();
        images.loadImageSync(poster.thumbnailURL, onDisk);
        assertTrue(images.getDiskCache().get(poster.thumbnailURL).exists());

        // the content manager's "delete large files" choice starts the service for the event
        Application app = ApplicationProvider.getApplicationContext();
        // The same intent and extra the content manager's choice would send.
        ContextCompat.startForegroundService(app, new Intent(app, DeleteLargeFilesService.class).putExtra("eventIdExtra", "7301"));
        // The service deletes the cached thumbnail file, so the disk cache entry for its URL no
        // longer exists.
        StartPath.waitUntil("deleted poster files", 10000, () -> !images.getDiskCache().get(poster.thumbnailURL).exists());
    }

    /**
     * Counts the stored rows of one entity class; the checked SQLException is rethrown unchecked
     * so the wait conditions can call it without a try block.
     */
    private static long count(EventDbHelper db, Class<?> type) {
        try {
            return db.daoFor(type).countOf();
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
