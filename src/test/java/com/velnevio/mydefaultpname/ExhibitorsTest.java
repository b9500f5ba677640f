/*
 * Drives the exhibitor hub, booth pages, sponsors and maps of a loaded event under Robolectric,
 * against a StubServer. Most tests start from home(), which waits for the account update and for
 * stored booths. tap() finds a home tile by its text, and exhibitorList() opens the hub and picks
 * a list through a menu button. boothPage() then taps a row and returns the fragment tagged
 * EXHIBITOR_DISPLAY. rows() renders each adapter position as joined text so that headers and booth
 * rows compare as strings, stored() reads booth flags back from the database, and twoFingers()
 * builds the raw two-pointer touch events for the pinch and turn gestures.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.actionbar.fragments.BaseListFragment;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.BoothSearchActivity;
import com.velnevio.mydefaultpname.booths.CoExhibitorActivity;
import com.velnevio.mydefaultpname.booths.notes.ExhibitorNoteTakingActivity;
import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.presentations.QueryParams;

import app.booths.ui.ExhibitorListFragment;
import app.booths.ui.ExhibitorListFragment2;
import app.booths.ui.ExhibitorMapFragment;
import app.booths.ui.TaskCompletable;

import interceptors.RequestInterceptor;

import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import dialogs.ImageViewDialog;

import repository.BoothRepository;
import stubserver.StubServer;

/** Issue 8: exhibitors, sponsors and maps, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class ExhibitorsTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 takes any free port, so the test reads the address back from baseUrl().
        server = StubServer.start(0, Path.of("stubs/server/data"));
        RequestInterceptor.setServerBaseUrl(server.baseUrl());
    }

    @After
    public void stopServer() {
        // StartPath ends the test first, and the base URL is cleared before the server stops, so
        // no later test reaches this port.
        StartPath.endTest();
        RequestInterceptor.setServerBaseUrl(null);
        server.stop();
    }

    /** The event's home screen, once its exhibitors are stored. */
    private Activity home() throws Exception {
        Activity home = StartPath.loadEvent(0);
        // the login's event sync ends before the booths are read
        StartPath.waitForAccountUpdate(server, "50017");
        // The repository is built once and queried on each check of the wait.
        BoothRepository booths = new BoothRepository(home);
        // At least two booths are required because the list tests read a Fernleaf row and a
        // Quillmark row.
        StartPath.waitUntil("exhibitors", 30000, () -> booths.queryAll().size() >= 2);
        return home;
    }

    /** Taps the home screen's tile of that title and opens the screen that it starts. */
    private Activity tap(Activity home, String title) throws Exception {
        // The brickwall holds rows, and each row is a ViewGroup of tiles, so both levels are
        // walked; the first tile whose texts include the title is tapped.
        ViewGroup wall = home.findViewById(R.id.brickwall);
        for (int i = 0; i < wall.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) wall.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                View tile = row.getChildAt(j);
                if (StartPath.texts(tile).contains(title)) {
                    tile.performClick();
                    // The tapped tile's intent is turned into its activity, which callers cast to
                    // the screen they expect.
                    return StartPath.open(StartPath.waitForNext(home, 10000));
                }
            }
        }
        // A missing tile fails the test here instead of later with a null.
        throw new AssertionError("no tile " + title);
    }

    /** The exhibitor screen (the hub) that the home screen's Exhibitors tile opens, with its list shown. */
    private ExhibitorListFragment2 exhibitorList(Activity home) throws Exception {
        return exhibitorList(home, "All Exhibitors");
    }

    /** The exhibitor hub's list, as its menu button of that heading shows it. */
    private ExhibitorListFragment2 exhibitorList(Activity home, String button) throws Exception {
        FragmentActivity hub = (FragmentActivity) tap(home, "Exhibitors");
        ViewGroup menu = hub.findViewById(R.id.secondary_menu_icons);
        // Every menu child whose texts include the heading is clicked, since the loop does not
        // stop at the first match.
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (StartPath.texts(menu.getChildAt(i)).contains(button)) {
                menu.getChildAt(i).performClick();
            }
        }
        // The list and categories buttons both show the fragment tagged EXHIBITOR_LIST.
        ExhibitorListFragment2 list = (ExhibitorListFragment2) hub.getSupportFragmentManager()
                .findFragmentByTag(FragmentType.EXHIBITOR_LIST.getName());
        // The wait ends as soon as any row shows; callers check the exact content.
        StartPath.waitUntil("exhibitor rows", 10000, () -> rows(list).size() > 0);
        // The list's frame must be the visible one in the hub, not only added.
        assertEquals(View.VISIBLE, hub.findViewById(R.id.exhibitor_list_frame).getVisibility());
        return list;
    }

    /** The list's rows as they show: section headers and booth rows, each row's texts joined. */
    static List<String> rows(BaseListFragment list) {
        // A null adapter gives an empty list because of the loop's condition, so waits on rows()
        // do not throw.
        ListAdapter adapter = list.getListView().getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Passing a null convertView makes each position inflate a fresh view, so headers and
            // booth rows render without a laid-out ListView.
            rows.add(String.join(" ", StartPath.texts(adapter.getView(i, null, list.getListView()))));
        }
        return rows;
    }

    @Test
    public void exhibitorListShowsLetterSectionsSearchAndTheVisitedFilter() throws Exception {
        ExhibitorListFragment2 list = exhibitorList(home());
        List<String> all = rows(list);
        // Rows alternate letter header and booth: F, Fernleaf, Q, Quillmark.
        assertEquals("F", all.get(0));
        assertTrue(all.get(1), all.get(1).contains("Fernleaf Diagnostics"));
        assertEquals("Q", all.get(2));
        assertTrue(all.get(3), all.get(3).contains("Quillmark Medical Software"));

        list.searchBox.setText("records software");
        // Only Quillmark matches, which leaves its header and its row, 2 in all.
        StartPath.waitUntil("search result", 5000, () -> rows(list).size() == 2);
        assertTrue(rows(list).get(1).contains("Quillmark"));

        list.searchBox.setText("submarine");
        // With nothing found, no letter header is left either.
        StartPath.waitUntil("empty search result", 5000, () -> rows(list).isEmpty());

        list.searchBox.setText("");
        // The search is cleared first so that the visited filter alone decides the rows: the F
        // header and Fernleaf.
        list.visitedFilterIcon.performClick();
        StartPath.waitUntil("visited booths", 5000, () -> rows(list).size() == 2);
        assertTrue(rows(list).get(1).contains("Fernleaf"));
    }

    @Test
    public void theExhibitorHubsMapButtons() throws Exception {
        FragmentActivity hub = (FragmentActivity) tap(home(), "Exhibitors");
        int bar = R.id.secondary_menu_icons;
        // Each map button shows an ImageViewDialog, which is dismissed so that the next lookup
        // gets the new dialog.
        for (String map : List.of("Hall Map", "Floor Plan")) {
            SessionsTest.clickMenu(hub, bar, map);
            ImageViewDialog shown = (ImageViewDialog) ShadowDialog.getLatestDialog();
            assertTrue(shown.isShowing());
            shown.dismiss();
        }
        // The Map button starts an intent instead of showing a dialog, naming the map fragment in
        // OPENFRAGMENTEXTRA.
        assertEquals(FragmentType.EXHIBITOR_MAP.getName(), SessionsTest.menuOpens(hub, bar, "Map").getStringExtra("OPENFRAGMENTEXTRA"));
    }

    @Test
    public void exhibitorCategoriesNarrowTheList() throws Exception {
        ExhibitorListFragment2 categories = exhibitorList(home(), "Categories");
        // The categories load after the list's first rows, so the test waits for the Software row
        // itself.
        StartPath.waitUntil("categories", 10000, () -> rows(categories).contains("Software"));
        // Categories are grouped under letter headers the same way booths are.
        assertEquals(List.of("D", "Diagnostics", "S", "Software"), rows(categories));

        // Position 3 is the Software category; runHost lets the fragment change take effect before
        // the lookup.
        categories.getListView().performItemClick(null, 3, 0);
        StartPath.runHost();
        ExhibitorListFragment category = (ExhibitorListFragment) categories.requireActivity()
                .getSupportFragmentManager().findFragmentByTag(FragmentType.CATEGORY_LIST.getName());
        StartPath.waitUntil("the category's exhibitors", 10000, () -> rows(category).size() == 2);
        assertTrue(rows(category).get(1).contains("Quillmark Medical Software"));
        // after the screen turns, the category list shows once
        ActivityController<?> screen = ReflectionHelpers.getField(shadowOf(category.requireActivity()), "controller");
        screen.recreate();
        StartPath.runHost();
        // After recreation exactly one shown fragment carries the CATEGORY_LIST tag; a hidden one
        // with that tag is not counted.
        assertEquals(1, ((FragmentActivity) screen.get()).getSupportFragmentManager().getFragments().stream()
                .filter(shown -> FragmentType.CATEGORY_LIST.getName().equals(shown.getTag()) && !shown.isHidden()).count());
    }

    /** The booth page that a tap on the list's row at [position] shows. */
    private TaskCompletable boothPage(ExhibitorListFragment2 list, int position) throws Exception {
        // The click passes a null view, so the list's item handler must work from the position
        // alone.
        list.getListView().performItemClick(null, position, 0);
        StartPath.runHost();
        return (TaskCompletable) list.requireActivity().getSupportFragmentManager()
                .findFragmentByTag(FragmentType.EXHIBITOR_DISPLAY.getName());
    }

    /**
     * Each call queries the database afresh, so every flag check sees the latest write.
     */
    private static BoothData stored(String boothId) {
        QueryParams params = new QueryParams();
        params.put("boothID", boothId);
        // The lookup is made by booth ID through the repository's j method.
        return (BoothData) new BoothRepository(ApplicationProvider.getApplicationContext()).j(params);
    }

    private static String flipped(String flag) {
        // "1" turns into "0", and any other value, null included, turns into "1".
        return "1".equals(flag) ? "0" : "1";
    }

    @Test
    public void exhibitorDetailsBookmarkVisitedNotesAndLinks() throws Exception {
        ExhibitorListFragment2 list = exhibitorList(home());
        FragmentActivity hub = list.requireActivity();
        // Position 3 is Quillmark's row, after the F header, Fernleaf and the Q header.
        TaskCompletable page = boothPage(list, 3);
        View view = page.requireView();
        assertTrue(StartPath.texts(view).contains("Quillmark Medical Software"));

        ViewGroup menu = view.findViewById(R.id.secondary_menu_icons);
        // the tests of this class share one event database, so the flags are taken as found
        BoothData before = stored("3302");
        // The first two menu icons are the bookmark and visited toggles, and each click writes its
        // flag to the database at once.
        menu.getChildAt(0).performClick();
        menu.getChildAt(1).performClick();
        assertEquals(flipped(before.getBookmarked()), stored("3302").getBookmarked());
        assertEquals(flipped(before.getVisited()), stored("3302").getVisited());
        // Clicking both again puts the flags back, so other tests find the booth as it was.
        menu.getChildAt(0).performClick();
        menu.getChildAt(1).performClick();
        assertEquals(before.getBookmarked(), stored("3302").getBookmarked());
        assertEquals(before.getVisited(), stored("3302").getVisited());

        view.findViewById(R.id.take_notes).performClick();
        ExhibitorNoteTakingActivity notes = (ExhibitorNoteTakingActivity) StartPath.open(StartPath.waitForNext(hub, 5000));
        notes.notesField.setText("Ask about the scheduling API");
        notes.findViewById(R.id.save_notes).performClick();
        // Saving the note finishes the notes screen before the note is sent.
        assertTrue(notes.isFinishing());
        StartPath.waitUntil("the note sent", 10000, () -> !server.requestsTo("exNotesPush2015-01.asp").isEmpty());

        view.findViewById(R.id.exhibitor_website).performClick();
        // getNextStartedActivity hands out the started intents in order, so each link is checked
        // right after its own tap.
        assertEquals("https://quillmark.example", shadowOf(hub).getNextStartedActivity().getDataString());
        view.findViewById(R.id.exhibitor_linkedin).performClick();
        assertEquals("https://linkedin.example/quillmark", shadowOf(hub).getNextStartedActivity().getDataString());
        // A booth with no Facebook link hides its button rather than disabling it.
        assertEquals(View.GONE, view.findViewById(R.id.exhibitor_facebook).getVisibility());
    }

    @Test
    public void sendMyInfoToAnExhibitor() throws Exception {
        ExhibitorListFragment2 list = exhibitorList(home());
        FragmentActivity hub = list.requireActivity();
        // Position 3 is Quillmark, the booth with ID 3302 that the request must carry.
        boothPage(list, 3).requireView().findViewById(R.id.send_info).performClick();
        Activity form = StartPath.open(StartPath.waitForNext(hub, 5000));
        ((EditText) form.findViewById(R.id.et_body)).setText("Please send a demo invite");
        shadowOf(form).clickMenuItem(R.id.send);
        assertTrue(form.isFinishing());
        StartPath.waitUntil("the message sent", 10000, () -> !server.requestsTo("ExhibitorsSendMessage.asp").isEmpty());
        // The first recorded request is checked for both the booth ID and a word of the typed
        // body.
        String sent = server.requestsTo("ExhibitorsSendMessage.asp").get(0).toString();
        assertTrue(sent, sent.contains("3302") && sent.contains("demo"));
    }

    @Test
    public void exhibitorStaffAndBoothSpeakers() throws Exception {
        ExhibitorListFragment2 list = exhibitorList(home());
        FragmentActivity hub = list.requireActivity();
        View page = boothPage(list, 3).requireView();
        ViewGroup staff = page.findViewById(R.id.booth_staff_frame);
        assertTrue(StartPath.texts(staff).contains("Omar Lindqvist"));

        ((ViewGroup) staff.getChildAt(0)).getChildAt(0).performClick();
        Activity member = StartPath.open(StartPath.waitForNext(hub, 5000));
        assertTrue(StartPath.texts(member.getWindow().getDecorView()).contains("Sales Engineer"));

        ((ViewGroup) page.findViewById(R.id.secondary_menu_icons)).getChildAt(2).performClick();
        Activity speaker = StartPath.open(StartPath.waitForNext(hub, 5000));
        assertEquals("BoothSpeakerDisplayActivity", speaker.getClass().getSimpleName());
        assertTrue(String.join(" ", StartPath.texts(speaker.getWindow().getDecorView())).contains("Priya Raman"));
    }

    @Test
    public void aBoothsCoExhibitorsListOpensAndATapOpensOnesLink() throws Exception {
        ExhibitorListFragment2 list = exhibitorList(home());
        FragmentActivity hub = list.requireActivity();
        ViewGroup menu = boothPage(list, 3).requireView().findViewById(R.id.secondary_menu_icons);
        // The fifth menu icon (index 4) opens the co-exhibitors, so this booth's menu must hold at
        // least five icons.
        menu.getChildAt(4).performClick();
        CoExhibitorActivity coExhibitors = (CoExhibitorActivity) StartPath.open(StartPath.waitForNext(hub, 5000));
        ListView rows = coExhibitors.findViewById(android.R.id.list);
        assertEquals(1, rows.getAdapter().getCount());
        assertTrue(StartPath.texts(rows.getAdapter().getView(0, null, rows)).contains("Harborline Health Partners"));

        rows.performItemClick(null, 0, 0);
        Intent link = StartPath.waitForNext(coExhibitors, 5000);
        // The co-exhibitor's link opens through WebviewActivity and its EXTRA_URL extra.
        assertEquals("https://harborline.example", link.getStringExtra(WebviewActivity.EXTRA_URL));
    }

    @Test
    public void anExhibitorWithoutContactsSaysSoAndOffersNoBrochure() throws Exception {
        ExhibitorListFragment2 list = exhibitorList(home());
        // Position 1 is Fernleaf, the booth with no staff listed.
        View page = boothPage(list, 1).requireView();
        assertTrue(StartPath.texts(page).contains("Fernleaf Diagnostics"));
        assertEquals(0, ((ViewGroup) page.findViewById(R.id.booth_staff_frame)).getChildCount());
        ViewGroup menu = page.findViewById(R.id.secondary_menu_icons);
        // This booth's menu has four icons, one fewer than the index 4 used on Quillmark's page.
        assertEquals(4, menu.getChildCount());

        // With no contacts, the third icon shows a dialog and no screen starts, as the null check
        // below shows.
        menu.getChildAt(2).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("No contacts for this organization", shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(list.requireActivity()).getNextStartedActivity());
    }

    @Test
    public void sponsorsSearchAndOpen() throws Exception {
        // the classic home's event info hot spot, then its sponsors page (type "1")
        HomeActivity home = (HomeActivity) StartPath.loadEvent(1);
        // The touch lands inside the fifth hot spot's bounds, which start the event info screen.
        HomeTest.touch(home, home.spotBounds5);
        EventInfoActivity info = (EventInfoActivity) StartPath.open(shadowOf(home).getNextStartedActivity());
        // Three info pages are listed, and position 2 is the sponsors page.
        StartPath.waitUntil("info pages", 15000, () -> info.items != null && info.items.size() == 3);
        info.onItemClick(null, null, 2, 2);
        BoothSearchActivity sponsors = (BoothSearchActivity) StartPath.open(StartPath.waitForNext(info, 5000));
        ListView list = sponsors.findViewById(android.R.id.list);
        StartPath.waitUntil("sponsors", 10000, () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The first sponsor row is booth 3302.
        assertEquals("3302", ((BoothData) list.getAdapter().getItem(0)).getBoothID());

        ((EditText) sponsors.findViewById(R.id.search_box)).setText("fernleaf");
        StartPath.waitUntil("the sponsor found", 10000, () -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        Activity page = StartPath.open(StartPath.waitForNext(sponsors, 5000));
        assertTrue(StartPath.texts(page.getWindow().getDecorView()).contains("Fernleaf Diagnostics"));
    }

    /** Two fingers spreading apart over the view. */
    private static void pinch(View view) {
        // The fingers start 200 pixels apart around x 400 and spread to 300, 500 and then 700.
        twoFingers(view, new double[][] {{300, 400, 500, 400}, {250, 400, 550, 400}, {150, 400, 650, 400}, {50, 400, 750, 400}});
    }

    /** Two fingers going down on the view and moving through the given steps, {x1, y1, x2, y2} each. */
    private static void twoFingers(View view, double[][] spread) {
        // Every event shares this down time, and each step's event time is 20 ms later than the
        // last.
        long time = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        fingers[0].id = 0;
        fingers[1].id = 1;
        for (int step = 0; step < spread.length; step++) {
            MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            at[0].x = (float) spread[step][0];
            at[0].y = (float) spread[step][1];
            at[1].x = (float) spread[step][2];
            at[1].y = (float) spread[step][3];
            // At step 0 the second finger goes down at pointer index 1; later steps move both
            // fingers.
            int action = step == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
            if (step == 0) {
                // The first finger goes down alone with a pointer count of 1, so only fingers[0]
                // and at[0] are used.
                view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
            }
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20 * (step + 1), action, 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
    }

    @Test
    public void mapsTraverseAndTheBoothMapHighlightsTheChosenBooth() throws Exception {
        Activity home = home();
        // The Maps tile opens MapTraverseActivity, which starts on the Exhibit Hall map.
        MapTraverseActivity maps = (MapTraverseActivity) tap(home, "Maps");
        assertEquals("Exhibit Hall", maps.getSupportActionBar().getTitle().toString());
        // The right traverse item moves on to the next map and changes the title.
        shadowOf(maps).clickMenuItem(R.id.right_traverse);
        assertEquals("Level 2 Meeting Rooms", maps.getSupportActionBar().getTitle().toString());
        StartPath.waitUntil("the map image", 10000, () -> maps.mapView.getDrawable() != null);
        // Index 0 of the image matrix is the x scale, so a pinch that zooms in must raise it.
        float[] fitted = new float[9];
        maps.mapView.getImageMatrix().getValues(fitted);
        pinch(maps.mapView);
        float[] zoomed = new float[9];
        maps.mapView.getImageMatrix().getValues(zoomed);
        assertTrue(zoomed[0] > fitted[0]);
        // two fingers turning by 10 degrees three times turn the map by 30
        double[][] turn = new double[4][];
        // The fingers sit 100 pixels either side of (400, 400), opposite each other; step 0 gives
        // (300, 400) and (500, 400), and step 1 gives about (301.5, 382.6) and (498.5, 417.4).
        for (int step = 0; step < turn.length; step++) {
            double angle = Math.toRadians(10 * step);
            turn[step] = new double[] {400 - 100 * Math.cos(angle), 400 - 100 * Math.sin(angle), 400 + 100 * Math.cos(angle), 400 + 100 * Math.sin(angle)};
        }
        twoFingers(maps.mapView, turn);
        // The absolute value is compared because the sign of the rotation depends on the view's
        // direction of turn.
        assertEquals(30, Math.abs(maps.mapView.getRotation()), 0.01);

        ExhibitorListFragment2 list = exhibitorList(home);
        FragmentActivity hub = list.requireActivity();
        // Show on map switches the hub to the map fragment for this booth.
        boothPage(list, 3).requireView().findViewById(R.id.show_on_map).performClick();
        ExhibitorMapFragment map = (ExhibitorMapFragment) hub.getSupportFragmentManager()
                .findFragmentByTag(FragmentType.EXHIBITOR_MAP.getName());
        // Idling the main looper for 200 ms runs delayed work, which the highlight call may be
        // waiting on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The map asks its page to highlight booth 3302 through a javascript: URL.
        StartPath.waitUntil("the booth highlighted", 5000,
                () -> "javascript:highlightBooth(3302);".equals(shadowOf(map.getMapWebView()).getLastLoadedUrl()));
        assertEquals(View.VISIBLE, hub.findViewById(R.id.exhibitor_map_frame).getVisibility());
        // the loaded map page gets the event's booths, whatever form the event's map settings take
        shadowOf(map.getMapWebView()).getWebViewClient().onPageFinished(map.getMapWebView(), "file:///map.html");
        // The page-finished callback is called by hand, and the map responds by loading setCoords.
        assertEquals("javascript:setCoords()", shadowOf(map.getMapWebView()).getLastLoadedUrl());
    }
}
