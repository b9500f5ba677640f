/*
 * Robolectric tests that drive the app's attendee-facing screens from the event's home screen
 * against a local stub server: people search, to-dos, the scavenger hunt, check-in, profile
 * editing and photo cropping, the user and bucket lists, grab bags and badge scans. Each test
 * starts a fresh StubServer and points RequestInterceptor at it first. Afterwards it clears the
 * default EventBus, ends the StartPath run and stops the server. The static helpers turn user
 * gestures into calls on lists, menus and views, and pass the Intent that results to
 * StartPath.open, so each step's screen becomes the next step's input.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.canhub.cropper.CropImage;
import com.canhub.cropper.CropImageActivity;
import com.canhub.cropper.CropImageView;
import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.architecture.ui.feature.userlist.UserListActivity;
import com.velnevio.mydefaultpname.attendees.AttendeeProfileActivity;
import com.velnevio.mydefaultpname.attendees.AttendeeSearchActivity;
import com.velnevio.mydefaultpname.attendees.profileEditor.ProfileEditorActivity;
import com.velnevio.mydefaultpname.container.ContainerLauncher;
import com.velnevio.mydefaultpname.presentations.QueryParams;
import com.velnevio.mydefaultpname.qrcodes.CheckInScannerActivity;
import com.velnevio.mydefaultpname.qrcodes.LoginScannerActivity;
import com.velnevio.mydefaultpname.qrcodes.SimpleScannerActivity;
import com.velnevio.mydefaultpname.tasks.TaskData;
import com.velnevio.mydefaultpname.tasks.TaskDisplayActivity;
import com.velnevio.mydefaultpname.tasks.TaskSearchActivity;
import com.velnevio.mydefaultpname.todos.TodoSearchActivity;
import com.velnevio.mydefaultpname.whoswho.ui.SearchWhoActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import app.dispatch.EntityDao;
import app.dispatch.HomeScreenGridLoader;
import app.navigation.Navigator;

import interceptors.RequestInterceptor;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import prefs.AppPreferences;

import stubserver.StubServer;

/** Issue 11: who's who and attendees, todos, tasks, badges, check-in, the profile editor, the bucket list, the user list. */
@RunWith(RobolectricTestRunner.class)
public class AttendeesTest {
    /**
     * Set fresh before each test and stopped after it.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0, Path.of("stubs/server/data"));
        // The interceptor is aimed at this test's server, whose base URL is read only after start
        // has returned.
        RequestInterceptor.setServerBaseUrl(server.baseUrl());
    }

    @After
    public void stopServer() throws ReflectiveOperationException {
        // the screens of this test stay subscribed to the process-wide bus: the next test starts with a fresh one
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        // The field is private, so access is forced before the static field is set to null;
        // EventBus.getDefault then builds a new bus on its next call.
        bus.setAccessible(true);
        bus.set(null, null);
        StartPath.endTest();
        RequestInterceptor.setServerBaseUrl(null);
        server.stop();
    }

    /** The user taps the list's row at [position]; the screen that the tap starts. */
    private static Intent clickRow(Activity screen, ListView list, int position) throws InterruptedException {
        // The row's view is built fresh by the adapter rather than taken from the list, and the
        // position doubles as the row id. The started Intent comes back from StartPath.waitForNext
        // with a 5000 limit.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return StartPath.waitForNext(screen, 5000);
    }

    /** The texts that the screen shows. */
    private static List<String> shown(Activity screen) {
        return StartPath.texts(screen.getWindow().getDecorView());
    }

    /** The list's row of the task with the given id. */
    private static int rowOf(ListView list, String taskId) {
        // ListView.getAdapter includes any header rows, so the index found is already the position
        // that clickRow needs. Rows that are not TaskData, such as headers, are skipped.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof TaskData && ((TaskData) list.getAdapter().getItem(i)).id.equals(taskId)) {
                return i;
            }
        }
        // Failing here names the missing id instead of letting a later click land on a wrong row.
        throw new AssertionError("no task " + taskId);
    }

    /** The user taps the home screen's tile of that title; the screen that the tap starts. */
    private static Activity tapTile(Activity home, String title) throws Exception {
        // The tile is looked up only once the brickwall container holds at least one child, that
        // is, once the home screen has built its tiles.
        StartPath.waitUntil("tiles", 15000, () -> ((ViewGroup) home.findViewById(R.id.brickwall)).getChildCount() > 0);
        HomeTest.tile(home, title).performClick();
        return StartPath.open(StartPath.waitForNext(home, 5000));
    }

    /** The user taps the menu's row of that label; the screen that the tap starts. */
    private static Activity pick(MenuActivity menu, String label) throws Exception {
        // Waits for a non-empty adapter. Rows are matched with equals against the label, so they
        // must be strings with exactly that text.
        StartPath.waitUntil("menu items", 15000, () -> menu.adapter != null && menu.adapter.getCount() > 0);
        for (int i = 0; i < menu.adapter.getCount(); i++) {
            if (label.equals(menu.adapter.getItem(i))) {
                // onItemClick is called directly with a null parent and view, so the menu's
                // handler must work from the position alone.
                menu.onItemClick(null, null, i, i);
                return StartPath.open(StartPath.waitForNext(menu, 5000));
            }
        }
        throw new AssertionError("no menu row " + label);
    }

    @Test
    public void whosWhoAndAttendeesAreSearchedAndOneOpens() throws Exception {
        // Loads event 0 without logging in; the people menu is reached through the home screen's
        // tile.
        Activity home = StartPath.loadEvent(0);

        MenuActivity people = (MenuActivity) tapTile(home, "Speakers");
        SearchWhoActivity who = (SearchWhoActivity) pick(people, "Faculty Directory");
        ListView whoList = who.findViewById(android.R.id.list);
        // The list must be filled before the search text goes in. This wait also makes sure the
        // adapter is non-null for the one-row wait that follows.
        StartPath.waitUntil("who's who rows", 10000, () -> whoList.getAdapter() != null && whoList.getAdapter().getCount() > 0);
        ((EditText) who.findViewById(R.id.search_box)).setText("saltmarsh");
        StartPath.waitUntil("one who's who row", 10000, () -> whoList.getAdapter().getCount() == 1);
        Activity details = StartPath.open(clickRow(who, whoList, 0));
        // Checks the joined text of the list, so a match anywhere inside a longer text passes. The
        // attendee check below instead needs one shown text to equal the name exactly.
        assertTrue(shown(details).toString(), shown(details).toString().contains("Carvalho-Morrow"));

        // The same menu object is picked from again, so the second search starts from the people
        // menu and not from the details screen opened above.
        AttendeeSearchActivity attendees = (AttendeeSearchActivity) pick(people, "Attendees");
        ListView list = attendees.findViewById(android.R.id.list);
        // More than one row must show first, so that reaching exactly one row after typing proves
        // the search filtered the list.
        StartPath.waitUntil("attendee rows", 10000, () -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        ((EditText) attendees.findViewById(R.id.search_box)).setText("quillmark");
        StartPath.waitUntil("one attendee row", 10000, () -> list.getAdapter().getCount() == 1);
        Activity attendee = StartPath.open(clickRow(attendees, list, 0));
        assertTrue(shown(attendee).toString(), shown(attendee).contains("Omar Lindqvist"));
    }

    @Test
    public void todosAreListedSearchedAndOpened() throws Exception {
        // Logs in before the to-do screen opens, and waits for the event sync to update account
        // 50019.
        Activity home = loggedIn("rhea.santoro@planner.example", "Harbor^Light9", "50019");

        // The to-do screen is started by an Intent straight from home, not through a tile.
        TodoSearchActivity todos = (TodoSearchActivity) StartPath.open(new Intent(home, TodoSearchActivity.class));
        QueryParams event = new QueryParams();
        event.add("appEventID", "7301");
        // Waits on the local store rather than on the screen: two rows for event 7301 must be
        // saved before searching, so the counts below come from complete data.
        StartPath.waitUntil("downloaded to-dos", 15000, () -> new EntityDao(home, 29).queryList(event).size() == 2);
        EditText search = todos.findViewById(R.id.search_box);
        search.setText("shuttle");
        // The null check covers the time before the screen has set its list; once this wait
        // passes, the next wait can read the field without that check.
        StartPath.waitUntil("one to-do row", 10000, () -> todos.todos != null && todos.todos.size() == 1);
        // Clearing the box must bring back both rows, so the filter can be undone.
        search.setText("");
        StartPath.waitUntil("to-do rows", 10000, () -> todos.todos.size() == 2);
        // Row 0 is clicked through the screen's own handler, with no parent or view.
        todos.onItemClick(null, null, 0, 0);
        Activity details = StartPath.open(StartPath.waitForNext(todos, 5000));
        assertTrue(shown(details).toString(), shown(details).contains("Confirm shuttle times with the venue"));
        // The time must appear as a shown text of its own, formatted as 10:00 AM.
        assertTrue(shown(details).toString(), shown(details).contains("10:00 AM"));
    }

    @Test
    public void aTaskIsScannedAndAnsweredAndThePlayersBoardShown() throws Exception {
        Activity home = StartPath.loadEvent(0);
        // Registers a camera with id 0 in Robolectric's camera shadow, so camera queries made
        // under the test report one camera.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        QueryParams event = new QueryParams();
        event.add("appEventID", "7301");
        // Both tasks must be in the local store before the hunt screen opens, or its list could be
        // built from part of the data.
        StartPath.waitUntil("downloaded tasks", 30000, () -> new EntityDao(home, 22).queryList(event).size() == 2);

        TaskSearchActivity tasks = (TaskSearchActivity) tapTile(home, "Scavenger Hunt");
        ViewGroup tabs = tasks.findViewById(R.id.secondary_menu_icons);
        // tap returns false when no view shows the text or the click reaches no listener, so the
        // assert fails when the tab is missing.
        assertTrue(tap(tabs, "Open"));
        ListView list = tasks.findViewById(android.R.id.list);
        // Requires two rows after the headers, with a TaskData at the first of them; this rules
        // out a list of only headers or of items of another type.
        StartPath.waitUntil("task rows", 15000, () -> list.getAdapter() != null && list.getAdapter().getCount() == list.getHeaderViewsCount() + 2
                && list.getAdapter().getItem(list.getHeaderViewsCount()) instanceof TaskData);
        int scanTask = rowOf(list, "1501");
        SimpleScannerActivity scanner = (SimpleScannerActivity) StartPath.open(clickRow(tasks, list, scanTask));
        // The decoded code is handed straight to handleResult, so no camera frames are needed; the
        // raw bytes and result points are null.
        scanner.handleResult(new Result("task=1501", null, null, BarcodeFormat.QR_CODE));
        TaskDisplayActivity scanned = (TaskDisplayActivity) StartPath.open(StartPath.waitForNext(scanner, 5000));
        assertEquals("1501", scanned.mtask.id);
        // The scan must leave the task marked as scanned, stored as the string 1.
        assertEquals("1", scanned.mtask.scanned);

        // The hunt list is reused after the scanner and display screens, so rowOf looks up the
        // second task's position afresh.
        TaskDisplayActivity display = (TaskDisplayActivity) StartPath.open(clickRow(tasks, list, rowOf(list, "1502")));
        RadioGroup answers = display.findViewById(R.id.task_answers);
        // Finds the button labelled 12; checking it inside the RadioGroup unchecks any other
        // button.
        for (int i = 0; i < answers.getChildCount(); i++) {
            if (((RadioButton) answers.getChildAt(i)).getText().equals("12")) {
                ((RadioButton) answers.getChildAt(i)).setChecked(true);
            }
        }
        // idleFor moves the paused main looper's clock forward two seconds and runs whatever falls
        // due by then, all before submit is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the user reads the question
        display.findViewById(R.id.task_submit).performClick();
        // runHost sits between the click and the check, so the submission's result is in place
        // when the status is read.
        StartPath.runHost();
        assertEquals("1", display.mtask.achievement.status);

        // The Leaderboard tab refills the same ListView, so a single row past the headers is
        // enough to show the board loaded.
        assertTrue(tap(tabs, "Leaderboard"));
        StartPath.waitUntil("players' board", 15000, () -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
    }

    /** The event loaded with the account logged in, once the event sync has updated the account. */
    private Activity loggedIn(String user, String password, String accountId) throws Exception {
        Activity home = StartPath.loadEvent(0, user, password);
        // Returns only after StartPath.waitForAccountUpdate has seen the given account id on the
        // server, so callers continue after that account's sync.
        StartPath.waitForAccountUpdate(server, accountId);
        return home;
    }

    @Test
    public void aSelfCheckInScanIsSentAndAnswered() throws Exception {
        Activity home = loggedIn("dana.whitfield@attendee.example", "Tidepool#42", "50017");

        // Opens self check-in for account 50017 and presentation 88102; the scanned code below
        // carries the same presentation id.
        Navigator.openSelfCheckIn(home, "50017", "88102");
        // getNextStartedActivity takes the Intent that Robolectric recorded from home and removes
        // it from the queue.
        CheckInScannerActivity scanner = (CheckInScannerActivity) StartPath.open(shadowOf(home).getNextStartedActivity());
        scanner.handleResult(new Result("https://checkin.example/room?presentationID=88102", null, null, BarcodeFormat.QR_CODE));
        // The shown dialog is the screen's answer. The request checks come after it, so the
        // request has already been recorded when they run.
        StartPath.waitUntil("check-in answer", 15000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Reads the first recorded call to the check-in script: its presentation id comes from the
        // scanned code and its user id from the logged-in account.
        assertEquals("88102", server.requestsTo("checkIn2019-01.asp").get(0).param("presentationID"));
        assertEquals("50017", server.requestsTo("checkIn2019-01.asp").get(0).param("accountIdUser"));
    }

    @Test
    public void theProfileEditorPagesAreFilledAndSaved() throws Exception {
        Activity home = loggedIn("dana.whitfield@attendee.example", "Tidepool#42", "50017");

        Navigator.openAttendeeProfile(home, true);
        // The profile screen is the next Intent that Robolectric recorded from home.
        Activity profile = StartPath.open(shadowOf(home).getNextStartedActivity());
        profile.findViewById(R.id.profile_edit).performClick();
        ProfileEditorActivity editor = (ProfileEditorActivity) StartPath.open(StartPath.waitForNext(profile, 5000));
        LinearLayout sections = editor.findViewById(R.id.profile_editor_subpages);
        // The ribbon spinner is reached by position (the second section, its first child, then
        // that child's first child), so any change to the page's layout moves it.
        Spinner firstRibbon = (Spinner) ((ViewGroup) ((ViewGroup) sections.getChildAt(1)).getChildAt(0)).getChildAt(0);
        firstRibbon.setSelection(1);
        // runHost runs before next is pressed, so the ribbon choice has been applied when the page
        // is left.
        StartPath.runHost();
        editor.findViewById(R.id.profile_editor_next).performClick();
        // The title shows that the first next moved the editor to its second page.
        assertEquals("Your interests", ((TextView) editor.findViewById(R.id.profile_editor_title)).getText().toString());
        ((CheckBox) sections.getChildAt(2)).setChecked(true);
        ((Spinner) sections.getChildAt(5)).setSelection(2);
        // On the second page the same container holds a checkbox at index 2 and a spinner at index
        // 5, both set above. This is the last page, so the click saves and closes the editor.
        editor.findViewById(R.id.profile_editor_next).performClick();
        StartPath.runHost();

        assertTrue(editor.isFinishing());
        // The saved choices must reach both the account's ribbon ids and the options stored for
        // event 7301, which must hold the entry 1.1 with the single value 1.
        assertFalse(EventScribeApplication.getAccountDetails().ribbonIDs.isEmpty());
        assertTrue(AppPreferences.getEventValue(ProfileEditorActivity.OPTIONS_KEY, "7301"), AppPreferences.getEventValue(ProfileEditorActivity.OPTIONS_KEY, "7301").contains("\"1.1\":[\"1\"]"));
    }

    @Test
    public void aCroppedPhotoShowsOnTheProfile() throws Exception {
        Activity home = loggedIn("dana.whitfield@attendee.example", "Tidepool#42", "50017");

        Navigator.openAttendeeProfile(home, true);
        Activity profile = StartPath.open(shadowOf(home).getNextStartedActivity());
        profile.findViewById(R.id.profile_photo_button).performClick();
        // The photo button opens a list of choices; item 1, the second, leads to the cropper.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult toCrop = shadowOf(profile).getNextStartedActivityForResult();
        // The cropper is started for a result with request code 203. toCrop is kept so the result
        // can be handed back to the profile later.
        assertEquals(203, toCrop.requestCode);
        // Robolectric has no GPU: the cropper's EGL query of the device's largest texture gets the
        // least that the cropper takes from any device
        Field maxTexture = Class.forName("com.canhub.cropper.BitmapUtils").getDeclaredField("mMaxTextureSize");
        maxTexture.setAccessible(true);
        maxTexture.setInt(null, 2048);
        // Opened only after the texture size is set, so the cropper reads the set value.
        CropImageActivity crop = (CropImageActivity) StartPath.open(toCrop.intent);
        // the cropper's own source choice, then the gallery's picked image
        ListView sources = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position 1 and id 1, with no view, pick the second source.
        sources.performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult toGallery = shadowOf(crop).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, toGallery.intent.getAction());
        // The picked file is copied into the cropper's cache directory, replacing any copy left in
        // the same sandbox.
        File picked = new File(crop.getCacheDir(), "picked.png");
        Files.copy(Path.of("stubs/server/data/media/placeholder.png"), picked.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Answers the gallery request with the copied file's uri, as the gallery would.
        shadowOf(crop).receiveResult(toGallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        CropImageView image = crop.findViewById(com.canhub.cropper.R.id.cropImageView);
        // getWholeImageRect stays null until the cropper has loaded the image.
        StartPath.waitUntil("picked image", 10000, () -> image.getWholeImageRect() != null);
        shadowOf(crop).clickMenuItem(com.canhub.cropper.R.id.crop_image_menu_crop);
        // The crop is done once the cropper finishes, having set its result.
        StartPath.waitUntil("cropped image", 10000, crop::isFinishing);

        // The cropper's result code and Intent are handed to the profile against the request
        // recorded in toCrop, so they arrive under code 203.
        shadowOf(profile).receiveResult(toCrop.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.profile_photo).getVisibility());
        CropImage.ActivityResult result = shadowOf(crop).getResultIntent().getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_RESULT);
        // For event 7301 the profile must store the cropped image's content uri, taken from the
        // cropper's result extra.
        assertEquals(result.getUriContent().toString(), AppPreferences.getEventValue(AttendeeProfileActivity.PHOTO_KEY, "7301"));
    }

    @Test
    public void theUserListShowsTheServersUsers() throws Exception {
        Activity home = StartPath.loadEvent(0);

        UserListActivity users = (UserListActivity) StartPath.open(new Intent(home, UserListActivity.class));
        // Entering page 1 in the page box is the only input; the list must then hold exactly two
        // users.
        users.edtPage.setText("1");
        StartPath.waitUntil("users", 15000, () -> users.recyclerView.getAdapter().getItemCount() == 2);
    }

    /** The user taps the view that shows the text (or its clickable parent). */
    private static boolean tap(View view, String text) {
        // Compares text content, so a styled CharSequence with the same characters matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View target = view;
            // Climbs to the nearest clickable ancestor and stops at the top View, whose parent is
            // no longer a View; that top view gets the click even if it is not clickable.
            while (!target.isClickable() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            // performClick is true only when a click listener ran; a false result lets the search
            // go on to later siblings.
            return target.performClick();
        }
        // Searches depth-first in child order, so the first match that accepts a click wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theGrabBagTileOpensItsGrid() throws Exception {
        Activity home = StartPath.loadEvent(0);

        // A grid loader bound to the home screen; the wait below calls its j method with gridType
        // GrabBag until the call returns non-null.
        HomeScreenGridLoader grids = new HomeScreenGridLoader(home);
        QueryParams grabBag = new QueryParams();
        grabBag.add("gridType", "GrabBag");
        StartPath.waitUntil("grab bag grid", 30000, () -> grids.j(grabBag) != null);
        // Searches the whole view tree of the home window for the tile's text.
        assertTrue(tap(home.getWindow().getDecorView(), "Around Town"));
        Activity bag = StartPath.open(StartPath.waitForNext(home, 5000));
        assertTrue(shown(bag).toString(), shown(bag).containsAll(List.of("Dining", "Parking")));
        // the event's grab bags download again: the open bag builds its grid anew
        View row = ((ViewGroup) bag.findViewById(R.id.tiled_wall)).getChildAt(0);
        Navigator.startDataRetrieval(24, "7301");
        // The old row losing its parent shows the wall was emptied and filled anew rather than
        // left as it was; the same titles must then show again.
        StartPath.waitUntil("grid rebuilt", 30000, () -> row.getParent() == null);
        assertTrue(shown(bag).toString(), shown(bag).containsAll(List.of("Dining", "Parking")));
    }

    @Test
    public void theBucketListOpensABucketsEvents() throws Exception {
        Activity home = StartPath.loadEvent(0);

        // Launches the buckets container with no extra argument and the flag true; the new screen
        // is taken from home's recorded Intents below.
        new ContainerLauncher(ContainerLauncher.TYPE_BUCKETS, null).launch(home, true);
        // the new task clears the old one: Android stops and destroys the home screen
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(home);
        BucketListActivity buckets = (BucketListActivity) StartPath.open(shadowOf(home).getNextStartedActivity());
        ListView list = buckets.findViewById(android.R.id.list);
        // Exactly three buckets, in the asserted order, so row 1 below is Workshops.
        StartPath.waitUntil("buckets", 10000, () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals(List.of("Congresses", "Workshops", "Other Events"), List.of(list.getAdapter().getItem(0), list.getAdapter().getItem(1), list.getAdapter().getItem(2)));
        ContainerSearchActivity workshops = (ContainerSearchActivity) StartPath.open(clickRow(buckets, list, 1));
        // The bucket's screen must list exactly one event, read from its result adapter once that
        // adapter exists.
        StartPath.waitUntil("bucket's events", 10000, () -> workshops.resultAdapter != null && workshops.resultAdapter.getCount() == 1);
    }

    @Test
    public void aScannedBadgeIsSentAndTheKioskPrintsOne() throws Exception {
        Activity home = loggedIn("dana.whitfield@attendee.example", "Tidepool#42", "50017");

        Navigator.openScanner(home);
        SimpleScannerActivity scanner = (SimpleScannerActivity) StartPath.open(shadowOf(home).getNextStartedActivity());
        // The scanned code asks for a print with a badging id; the scanner finishing marks that it
        // has handled the code.
        scanner.handleResult(new Result("https://badges.example/scan?action=print&badging=B-50018", null, null, BarcodeFormat.QR_CODE));
        StartPath.waitUntil("badge linked", 15000, scanner::isFinishing);
        // The first badge request call must carry the badging id taken from the code.
        assertEquals("B-50018", server.requestsTo("badgeRequest2019-01.asp").get(0).param("badging"));

        LoginScannerActivity kiosk = (LoginScannerActivity) StartPath.open(new Intent(home, LoginScannerActivity.class));
        // Order matters: the station code is scanned first, then the user's login code. The print
        // request must carry the station from the first scan.
        kiosk.handleResult(new Result("cadBadgeScanner?badgeStation=3", null, null, BarcodeFormat.QR_CODE));
        kiosk.handleResult(new Result("https://app.example/login?appuser=50018", null, null, BarcodeFormat.QR_CODE));
        // Waits until any print call is recorded, then checks the first one.
        StartPath.waitUntil("badge print request", 15000, () -> !server.requestsTo("badgePrint2019-01.asp").isEmpty());
        assertEquals("3", server.requestsTo("badgePrint2019-01.asp").get(0).param("badgeStation"));
    }
}
