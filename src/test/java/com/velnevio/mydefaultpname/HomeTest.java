/*
 * Drives the app under Robolectric from loading an event to its home screens, and checks that
 * their tiles, menus, hot spots, ads, settings and first-run steps open the right screens or store
 * the right values. A stub server starts before each test and the request interceptor points at
 * it. Event 0 gives the tile home screen and event 1 the classic one with an image menu and hot
 * spots. tile, row and touch are small finders and drivers, and ExhibitorsTest reuses touch.
 * Started screens are read from Robolectric's queue of started intents: waited for through
 * StartPath when they come later, popped at once when a click starts them directly.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.work.a0_2;

import app.database.EventDbHelper;
import app.dispatch.EntityDao;

import app.navigation.Navigator;

import com.j256.ormlite.dao.Dao;
import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.attendees.AttendeeProfileActivity;
import com.velnevio.mydefaultpname.home.BrickWallActivity;
import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.login.LoginActivity;
import com.velnevio.mydefaultpname.presentations.QueryParams;
import com.velnevio.mydefaultpname.settings.SettingsActivity;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.velnevio.mydefaultpname.tutorial.TutorialActivity;

import interceptors.RequestInterceptor;

import java.nio.file.Path;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

import view.HitBox;

/** The event's home screen, its menus and info pages, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Stub server for the running test; tests read its base URL to build the page addresses they
     * expect.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // A fresh server per test, fed from the stub data folder.
        server = StubServer.start(0, Path.of("stubs/server/data"));
        RequestInterceptor.setServerBaseUrl(server.baseUrl());
    }

    @After
    public void stopServer() {
        // StartPath ends before the static interceptor URL is cleared and the server stops.
        StartPath.endTest();
        RequestInterceptor.setServerBaseUrl(null);
        server.stop();
    }

    @Test
    public void homeScreenShowsTheEventsTilesAndEachOpensItsScreen() throws Exception {
        Activity home = StartPath.loadEvent(0);
        TableLayout wall = home.findViewById(R.id.brickwall);
        // Tiles appear once the event has loaded, so this polls for up to 15 seconds.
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
            // Only the first view of each wall row is taken as its tile.
            View tile = ((ViewGroup) wall.getChildAt(i)).getChildAt(0);
            // A tile's texts are joined with no separator, so a title only matches when it is the
            // tile's whole text.
            String title = String.join("", StartPath.texts(tile));
            if (screens.containsKey(title)) {
                tile.performClick();
                // Lets the click's posted work run before the started intent is read.
                StartPath.runHost();
                Intent next = shadowOf(home).getNextStartedActivity();
                // The greedy pattern strips everything up to the last dot, so ".home.HomeActivity"
                // becomes "HomeActivity". A tile that starts nothing records null.
                opened.put(title, next == null ? null : next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
            }
        }
        // Map equality ignores order, so this fails if any expected tile is missing, extra, or
        // opens a different screen.
        assertEquals(screens, opened);
    }

    /** The tile whose title is given, as the home screen shows it. */
    static View tile(Activity home, String title) {
        TableLayout wall = home.findViewById(R.id.brickwall);
        for (int i = 0; i < wall.getChildCount(); i++) {
            // Like the loop above, this looks only at the first view of each row, and the first
            // match wins.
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
        // The menu's adapter is filled later, so this waits up to 15 seconds until it exists and
        // has items.
        StartPath.waitUntil("menu items", 15000, () -> menu.adapter != null && menu.adapter.getCount() > 0);
        Map<String, String> opened = new LinkedHashMap<>();
        for (int i = 0; i < menu.adapter.getCount(); i++) {
            // Calls the item handler directly with position and id both set to i; the parent and
            // the view are not needed for this handler.
            menu.onItemClick(null, null, i, i);
            // Pops the intent started by this item, so each item's check sees only its own screen.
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

    @Test
    public void infoPagesShowTheEventsFaqMoreInfoAndAboutTheApp() throws Exception {
        Activity home = StartPath.loadEvent(0);
        ViewGroup menu = home.findViewById(R.id.secondary_menu_icons);
        // Three buttons: button 1 opens the FAQ page and button 0 the more-info screen.
        StartPath.waitUntil("home menu", 15000, () -> menu.getChildCount() == 3);
        menu.getChildAt(1).performClick();
        Intent faq = StartPath.waitForNext(home, 5000);
        assertEquals(server.baseUrl() + "/media/faq.html", faq.getStringExtra("webviewUrl"));
        menu.getChildAt(0).performClick();
        Activity moreInfo = StartPath.open(StartPath.waitForNext(home, 5000));
        assertTrue(StartPath.texts(moreInfo.getWindow().getDecorView()).containsAll(List.of("Congress Info", "Registration hours", "Venue website")));
        // a tap on a found row opens that row's link
        MoreInfoActivity info = (MoreInfoActivity) moreInfo;
        ((TextView) info.findViewById(R.id.search_box)).setText("venue");
        // Typing "venue" leaves only the venue website row, polled for up to 5 seconds.
        StartPath.waitUntil("found row", 5000, () -> info.getListView().getAdapter().getCount() == 1);
        info.getListView().performItemClick(null, 0, 0);
        assertEquals(server.baseUrl() + "/media/about.html", shadowOf(info).getNextStartedActivity().getStringExtra("webviewUrl"));
        // About-the-app is opened directly from an intent, not through a menu.
        Activity about = StartPath.open(new Intent(home, AboutAppActivity.class));
        assertTrue(StartPath.texts(about.getWindow().getDecorView()).contains(about.getString(R.string.about_app_text)));
    }

    /** The row of a list that shows the given text. */
    static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (StartPath.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + StartPath.texts(list));
    }

    @Test
    public void settingsDialogsChangeTheSettingsRecord() throws Exception {
        Activity home = StartPath.loadEvent(0);
        Navigator.openSettings(home, 0);
        SettingsActivity settings = (SettingsActivity) StartPath.open(shadowOf(home).getNextStartedActivity());
        // The settings list is taken as the first child of the content view's first child.
        RecyclerView list = (RecyclerView) ((ViewGroup) ((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // Scrolling to the last item, then running posted work, attaches the lower rows; row only
        // finds children that are attached.
        list.scrollToPosition(settings.items.size() - 1);
        StartPath.runHost();
        row(list, settings.getString(R.string.calendar)).performClick();
        // The first calendar choice is picked.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        row(list, settings.getString(R.string.poster_quality_title)).performClick();
        // The third poster-quality choice is picked, which the assert below expects to store
        // "3200".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        StartPath.runHost();
        SettingsInfo stored = a0_2.G(settings);
        assertTrue(stored.calendarOptionSet);
        assertEquals(0, stored.calendarFavsOption);
        // Poster quality is stored with the account details, not in the settings record read
        // above.
        assertEquals("3200", EventScribeApplication.getAccountDetails().getPosterQuality());
    }

    @Test
    public void tutorialPagesRunThroughToTheHomeScreen() throws Exception {
        Activity home = StartPath.loadEvent(0);
        // as the first-run steps open it once they are done (a0_2.L)
        Intent first = new Intent(home, TutorialActivity.class).putExtra("justFinish", false);
        TutorialActivity tutorial = (TutorialActivity) StartPath.open(first);
        // The tutorial opens on its first of two pages.
        assertEquals("1 / 2", ((TextView) tutorial.findViewById(R.id.current_index_tv)).getText().toString());
        // The page moves on by itself; this waits up to 10 seconds for index 1.
        StartPath.waitUntil("second page", 10000, () -> tutorial.currentIndex == 1);
        assertEquals("2 / 2", ((TextView) tutorial.findViewById(R.id.current_index_tv)).getText().toString());
        // After the last page the tutorial starts the brick wall home screen.
        assertEquals(BrickWallActivity.class.getName(), StartPath.waitForNext(tutorial, 10000).getComponent().getClassName());
    }

    @Test
    public void sponsorBannerAndAdRotatorShowTheEventsAdsAndOpenTheirLinks() throws Exception {
        Activity home = StartPath.loadEvent(0);
        TableLayout wall = home.findViewById(R.id.brickwall);
        // The ad view is found by its tag anywhere in the wall, and only after the ads load.
        StartPath.waitUntil("ad tile", 15000, () -> wall.findViewWithTag("adView") != null);
        View ad = wall.findViewWithTag("adView");
        ad.performClick();
        // The first ad links to the about page.
        assertEquals(server.baseUrl() + "/media/about.html", shadowOf(home).getNextStartedActivity().getStringExtra("webviewUrl"));
        // the user leaves the home screen and comes back to it: the grid's ad view moves the rotator on
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        // A full pause, stop, restart, start and resume cycle, in the order a real activity gets
        // these calls.
        host.callActivityOnPause(home);
        host.callActivityOnStop(home);
        host.callActivityOnRestart(home);
        host.callActivityOnStart(home);
        host.callActivityOnResume(home);
        // The same view now shows the next ad, whose link is the FAQ page.
        ad.performClick();
        assertEquals(server.baseUrl() + "/media/faq.html", shadowOf(home).getNextStartedActivity().getStringExtra("webviewUrl"));
        View banner = home.findViewById(R.id.sticky_banner_iv);
        // The content description is set once the banner has loaded, so it serves as the ready
        // signal.
        StartPath.waitUntil("sponsor banner", 15000, () -> banner.getContentDescription() != null);
        assertEquals("Harborview sponsors", banner.getContentDescription());
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        assertEquals(server.baseUrl() + "/media/about.html", shadowOf(home).getNextStartedActivity().getStringExtra("webviewUrl"));
    }

    /** Touches the classic home's menu image in the middle of a hot spot, as a finger lifts there. */
    static void touch(HomeActivity home, HitBox spot) {
        // a HitBox holds x from left to top and y from right to bottom (see HitBox.contains)
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, (spot.left + spot.top) / 2, (spot.right + spot.bottom) / 2, 0);
        // Only a finger-lift event is dispatched, at time 0 with no matching down, and that is
        // enough to trigger the hot spot.
        home.menuImage.dispatchTouchEvent(up);
    }

    @Test
    public void classicHomesHotSpotsOpenTheirSections() throws Exception {
        HomeActivity home = (HomeActivity) StartPath.loadEvent(1);
        Map<String, HitBox> spots = new LinkedHashMap<>();
        spots.put("MenuActivity", home.spotBounds1);
        spots.put("PersonalSummaryActivity", home.spotBounds4);
        spots.put("EventInfoActivity", home.spotBounds5);
        // The insertion order of the map sets the touch order. Each assert pops the intent that
        // its own touch started.
        for (Map.Entry<String, HitBox> spot : spots.entrySet()) {
            touch(home, spot.getValue());
            assertEquals(spot.getKey(), shadowOf(home).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));
        }
    }

    @Test
    public void classicHomesProfileControlOpensTheProfileEditor() throws Exception {
        HomeActivity home = (HomeActivity) StartPath.loadEvent(1);
        // The profile control is clicked directly, not through a hot spot.
        home.findViewById(R.id.edit_my_profile).performClick();
        Activity profile = StartPath.open(StartPath.waitForNext(home, 5000));
        assertEquals(AttendeeProfileActivity.class, profile.getClass());
        assertFalse(profile.isFinishing());
    }

    @Test
    public void classicHomesSlidesDownloadEndsAtItsStopButton() throws Exception {
        HomeActivity home = (HomeActivity) StartPath.loadEvent(1);
        home.submenuSpot3.performClick();
        // The download screen is built from the intent the spot started, and setup takes it
        // through create, start and resume.
        Activity download = Robolectric.buildActivity(ImageDownloaderActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        download.findViewById(R.id.stop_downloading_btn).performClick();
        // The stop button finishes the download screen.
        assertTrue(download.isFinishing());
    }

    @Test
    public void eventInfoListsTheEventsPagesAndOpensAboutTheEventAndItsLinks() throws Exception {
        HomeActivity home = (HomeActivity) StartPath.loadEvent(1);
        touch(home, home.spotBounds5);
        EventInfoActivity info = (EventInfoActivity) StartPath.open(shadowOf(home).getNextStartedActivity());
        StartPath.waitUntil("info pages", 15000, () -> info.items != null && info.items.size() == 3);
        // The three info pages in list order: about the event, its website, and its sponsors.
        assertEquals(List.of("About the Workshop", "Workshop website", "Workshop sponsors"), StartPath.texts(info.listView));
        info.onItemClick(null, null, 0, 0);
        Activity about = StartPath.open(shadowOf(info).getNextStartedActivity());
        WebView page = about.findViewById(R.id.webview);
        // The about page fills its web view with HTML data, not a URL.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Hands-on sessions"));
        info.onItemClick(null, null, 1, 1);
        // The website row starts a web view screen with the stub server's about page.
        assertEquals(server.baseUrl() + "/media/about.html", StartPath.waitForNext(info, 5000).getStringExtra("webviewUrl"));
    }

    @Test
    public void theShareChoiceIsStoredForTheAccountAndItsAppUser() throws Exception {
        // the first-run steps after the login (see LoginTest): the terms, the basic profile, then sharing
        Activity terms = StartPath.logIn((LoginActivity) StartPath.pickEvent(0), StartPath.USER, StartPath.PASSWORD);
        // the event's downloads and their account update end before the profile is edited
        StartPath.waitForDownloads();
        // Polls for up to 30 seconds until the user's app-user row is stored. The check is wrapped
        // in a runtime exception because a SQLException cannot leave the lambda.
        StartPath.waitForAccountUpdate(server, "50017");
        Dao<AppUser, String> appUsers = EventDbHelper.getInstance(terms).daoFor(AppUser.class);
        StartPath.waitUntil("app user", 30000, () -> {
            try {
                return appUsers.queryForId("50017") != null;
            } catch (SQLException e) {
                throw new IllegalStateException(e);
            }
        });
        terms.findViewById(R.id.content_btn).performClick();
        Activity profile = StartPath.open(StartPath.waitForNext(terms, 5000));
        profile.findViewById(R.id.update).performClick();
        // Saving the profile waits on its update, so the share screen gets up to 30 seconds to
        // appear.
        ShareInfoActivity share = (ShareInfoActivity) StartPath.open(StartPath.waitForNext(profile, 30000));
        share.findViewById(R.id.share_btn).performClick();
        // The share choice is written to the app user's row as "1".
        assertEquals("1", appUsers.queryForId("50017").shareStatus);
        QueryParams event = new QueryParams();
        // Looks up the stored account record for event 7301.
        event.add("appEventID", "7301");
        AccountDetails stored = (AccountDetails) new EntityDao(terms, 6).queryList(event).get(0);
        // The account record stores the share flag as "1" and marks the share option as set.
        assertEquals("1", stored.getAccountShareFlag());
        assertTrue(stored.accountShareOptionSet);
    }
}
