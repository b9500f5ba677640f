/*
 * Robolectric tests that take the app from its start to lead retrieval and check both the screens
 * and the requests that a stub server records. Before each test, a stub server is started, the
 * app's requests are pointed at it, and this instance is registered on the EventBus so that a
 * login success sets a flag. exhibitorLoggedIn waits for that flag and for the event's downloads,
 * sets the device id, and opens the home screen. The tests then drive the licence check, the badge
 * scan, the lead list and a lead's profile, first online and then offline. Teardown undoes the
 * setup in reverse order.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.ui.util.NetworkUtilsKt;

import com.velnevio.mydefaultpname.account.LoginSuccessEvent;
import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit.LeadEditActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist.LeadListActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadquestions.LeadQuestionsActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.milaro.MilaRoActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.milaro.actions.LeadActionsActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadscanner.LeadScannerActivity;

import app.navigation.Navigator;
import app.result.Result2;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import interceptors.RequestInterceptor;


import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import leads.LeadListAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * Issue 13: lead retrieval, from the program's start with the event loaded and an exhibitor's staff
 * logged in: the licence asked for and refused; behind the check, a scanned badge and the lead list,
 * a lead's profile changed online, and the same changes made offline sent by the sync workers.
 */
@RunWith(RobolectricTestRunner.class)
public class LeadRetrievalTest {
    /**
     * Compared for exact equality with the scanner's status text, so any change to the wording
     * leaves the waits polling until their 30000 ms timeout.
     */
    private static final String REFUSAL = "No lead retrieval licence is available for this device.";
    private StubServer server;
    /**
     * Volatile so that a write made on whichever thread EventBus delivers on is seen by the lambda
     * that waitUntil polls. JUnit makes a new instance for each test, so the flag starts false
     * every time.
     */
    private volatile boolean loggedIn;

    @Before
    public void startServer() throws Exception {
        // A new server for each test, so each test's requestsTo only sees the requests made during
        // that test.
        server = StubServer.start(0, Path.of("stubs/server/data"));
        // Every request the app makes goes to the stub. stopServer sets this back to null before
        // it stops the server.
        RequestInterceptor.setServerBaseUrl(server.baseUrl());
        // Must be registered before exhibitorLoggedIn runs, or onEvent never sees the
        // LoginSuccessEvent and the login wait times out.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopServer() {
        // Unregistered first, so a finished test instance no longer receives events while the rest
        // of the teardown runs.
        EventBus.getDefault().unregister(this);
        StartPath.endTest();
        RequestInterceptor.setServerBaseUrl(null);
        server.stop();
    }

    @Subscribe
    public void onEvent(LoginSuccessEvent success) {
        // The flag is only ever set and never cleared. It is reset only by the fresh instance that
        // each test gets.
        loggedIn = true;
    }

    /**
     * Needs startServer to have run. Returns the home activity started from Navigator.homeIntent,
     * not the activity that loadEvent returned.
     */
    private Activity exhibitorLoggedIn() throws Exception {
        // Loads the event at index 0 and logs in with an exhibitor account's credentials.
        Activity home = StartPath.loadEvent(0, "omar.lindqvist@exhibitor.example", "Anchor!Lane7");
        // Polls the flag that onEvent sets, and fails after 30000 ms if no LoginSuccessEvent has
        // arrived.
        StartPath.waitUntil("login", 30000, () -> loggedIn);
        // the event's attendees, whose badges are scanned, come with its downloads
        StartPath.waitForDownloads();
        // a device has its id, which the licence request and the lead requests name
        Settings.Secure.putString(home.getContentResolver(), Settings.Secure.ANDROID_ID, "5f1c9a0e7b2d4c36");
        // the logged-in account's home screen, which reads the event's lead retrieval menu
        return StartPath.open(Navigator.homeIntent(home));
    }

    @Test
    public void theLicenceIsAskedForAndItsRefusalShown() throws Exception {
        Activity home = exhibitorLoggedIn();
        LeadScannerActivity scanner = (LeadScannerActivity) StartPath.open(new Intent(home, LeadScannerActivity.class));
        // The scanner reports the refusal in statusText after its licence request is answered, so
        // the assertions below wait for that text.
        StartPath.waitUntil("refusal shown", 30000, () -> REFUSAL.equals(scanner.statusText.getText().toString()));

        // The first request to the licence endpoint must carry method=get.
        assertEquals("get", server.requestsTo("licenseDocking2021-01.asp").get(0).param("method"));
        // After the refusal, no licence id has been stored, so it stays 0.
        assertEquals(0, scanner.getLicenseId());
        // The scan prompt is missing from the scanner's view tree because the refusal replaces it.
        assertFalse(StartPath.texts(scanner.getWindow().getDecorView()).contains("Scan an attendee's badge"));
    }

    @Test
    public void aScannedBadgeIsSentAndListedWithTheExhibitorsLeads() throws Exception {
        Activity home = exhibitorLoggedIn();
        LeadScannerActivity scanner = (LeadScannerActivity) StartPath.open(new Intent(home, LeadScannerActivity.class));
        // Waiting for the refusal first makes sure the licence check has finished before a result
        // is handed over.
        StartPath.waitUntil("refusal shown", 30000, () -> REFUSAL.equals(scanner.statusText.getText().toString()));
        // behind the check: the camera hands over a badge's registration id
        scanner.handleResult(new Result("R-20419", null, null, BarcodeFormat.QR_CODE));
        // Waits until exactly one push request has been made. A second push would keep this wait
        // from ending.
        StartPath.waitUntil("lead sent", 30000, () -> server.requestsTo("leadPush2021-01.asp").size() == 1);
        // The pushed lead names the account 50019 in its accountIDuser parameter.
        assertEquals("50019", server.requestsTo("leadPush2021-01.asp").get(0).param("accountIDuser"));

        LeadListActivity list = (LeadListActivity) StartPath.open(new Intent(home, LeadListActivity.class));
        // Two rows in the adapter's order, each shown as "last, first": the scanned lead first,
        // then the lead that was downloaded earlier.
        assertEquals(List.of("Santoro, Rhea", "Whitfield, Dana"), rows(list, 2));
    }

    /** The rows of the lead list once it holds [count] of them. */
    private static List<String> rows(LeadListActivity list, int count) throws InterruptedException {
        // Assumes the list's RecyclerView uses a LeadListAdapter. Any other adapter fails here
        // with a ClassCastException.
        LeadListAdapter adapter = (LeadListAdapter) list.leadListView.getAdapter();
        // Waits for an exact count. A list that grows past count keeps this wait polling until it
        // times out.
        StartPath.waitUntil(count + " leads listed", 30000, () -> adapter.getItemCount() == count);
        // The cast is needed because getLeadList's elements are typed wider than Lead.
        return adapter.getLeadList().stream().map(lead -> adapter.getDisplayValue((Lead) lead)).collect(Collectors.toList());
    }

    @Test
    public void aLeadIsRatedNotedEditedAnsweredAndTaggedFromItsProfile() throws Exception {
        // Online path: changeLead waits for each change to succeed, so every push has been made by
        // the time the assertions run.
        changeLead(danasProfile());

        assertEquals("5", server.requestsTo("ratingPush2023-03.asp").get(0).param("leadStars"));
        assertEquals(NOTES, server.requestsTo("notesPush2023-03.asp").get(0).param("notes"));
        assertEquals("Chief of Staff", server.requestsTo("profilePush2021-01.asp").get(0).param("position"));
        // The answers are sent as JSON: question id 1 with the one option that was tapped.
        assertEquals("[{\"questionId\":1,\"answers\":[\"This year\"]}]", server.requestsTo("questionPush2023-03.asp").get(0).param("answersJson"));
        // The two tags that the profile's actions screen saved, joined by a comma with no space.
        assertEquals("follow-up,send brochure", server.requestsTo("tagPush2023-03.asp").get(0).param("tags"));
    }

    @Test
    public void changesMadeOfflineAreSentByTheSyncWorkers() throws Exception {
        MilaRoActivity profile = danasProfile();
        // The shadow lets the test remove and restore the active network that the app sees.
        ShadowConnectivityManager network = shadowOf(profile.getSystemService(ConnectivityManager.class));
        // Kept so that the same network can be restored after the offline changes.
        NetworkInfo online = profile.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        // With no active network the app sees itself as offline, so the changes are left to the
        // sync workers.
        network.setActiveNetworkInfo(null);
        changeLead(profile);
        // Back online, so the queued work can run against the stub server.
        network.setActiveNetworkInfo(online);

        Context app = ApplicationProvider.getApplicationContext();
        // Both conditions are needed: no pending sync work, and at least one request on every push
        // endpoint.
        StartPath.waitUntil("changes sent", 30000, () -> !NetworkUtilsKt.hasPendingSyncWork(app) && Stream.of("ratingPush2023-03.asp",
                "notesPush2023-03.asp", "profilePush2021-01.asp", "questionPush2023-03.asp", "tagPush2023-03.asp").noneMatch(path -> server.requestsTo(path).isEmpty()));
        for (String worker : List.of("LeadRatingSyncWorker", "LeadNotesSyncWorker", "MilaRoSyncWorker", "LeadQuestionsSyncWorker", "LeadTagsSyncWorker")) {
            // get() blocks on the future. The first WorkInfo of each unique work name must be
            // SUCCEEDED.
            assertEquals(worker, WorkInfo.State.SUCCEEDED, WorkManager.getInstance(app).getWorkInfosForUniqueWork(worker).get().get(0).getState());
        }
        assertEquals("5", server.requestsTo("ratingPush2023-03.asp").get(0).param("leadStars"));
        assertEquals(NOTES, server.requestsTo("notesPush2023-03.asp").get(0).param("notes"));
        assertEquals("follow-up,send brochure", server.requestsTo("tagPush2023-03.asp").get(0).param("tags"));
    }

    /**
     * Typed by changeLead and compared with the notes parameter in both the online and the offline
     * tests.
     */
    private static final String NOTES = "Wants a demo on Thursday.";

    /** From the start to the profile of the exhibitor's downloaded lead, tapped in the lead list. */
    private MilaRoActivity danasProfile() throws Exception {
        Activity home = exhibitorLoggedIn();
        LeadListActivity list = (LeadListActivity) StartPath.open(new Intent(home, LeadListActivity.class));
        // Before any scan, the only lead is the one that was downloaded with the event.
        assertEquals(List.of("Whitfield, Dana"), rows(list, 1));
        // The view holder only exists once rows has seen the row counted, so the tap happens after
        // that wait.
        list.leadListView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // waitForNext returns the intent that the list started within 10000 ms, and StartPath.open
        // runs it as a screen.
        MilaRoActivity profile = (MilaRoActivity) StartPath.open(StartPath.waitForNext(list, 10000));
        // The profile fills its name asynchronously, so the test waits on a prefix of the shown
        // name.
        StartPath.waitUntil("profile", 30000, () -> profile.leadName.getText().toString().startsWith("Dana Whitfield"));
        return profile;
    }

    /** Rates the lead, notes it, and edits, answers and tags it on the screens that its profile's menu opens. */
    private static void changeLead(MilaRoActivity profile) throws Exception {
        // Setting the rating triggers the save through the view model. The wait below checks its
        // result.
        profile.leadRating.setRating(5f);
        StartPath.waitUntil("rating saved", 30000, () -> saved(profile.viewModel.getRatingResult().getValue()));

        SessionsTest.clickMenu(profile, R.id.tertiary_menu_icons, "Notes");
        // The notes dialog, which the Notes menu entry has just shown.
        Dialog notes = ShadowDialog.getLatestDialog();
        ((EditText) notes.findViewById(R.id.dialog_notes_edit_text)).setText(NOTES);
        notes.findViewById(R.id.dialog_notes_save).performClick();
        StartPath.waitUntil("notes saved", 30000, () -> saved(profile.viewModel.getNotesResult().getValue()));

        SessionsTest.clickMenu(profile, R.id.tertiary_menu_icons, "Edit");
        // Each screen that the profile's menu opens is started from the profile and run by
        // StartPath.open.
        LeadEditActivity edit = (LeadEditActivity) StartPath.open(StartPath.waitForNext(profile, 10000));
        // Waits until the lead is loaded into the editor before typing the new position.
        StartPath.waitUntil("lead in the editor", 30000, () -> "Dana".equals(edit.first_name_et.getText().toString()));
        edit.position_et.setText("Chief of Staff");
        edit.btnSave.performClick();
        // The editor finishes once its save is done, so isFinishing marks the end of the edit.
        StartPath.waitUntil("edit saved", 30000, edit::isFinishing);

        SessionsTest.clickMenu(profile, R.id.tertiary_menu_icons, "Questions");
        LeadQuestionsActivity questions = (LeadQuestionsActivity) StartPath.open(StartPath.waitForNext(profile, 10000));
        StartPath.waitUntil("questions", 30000, () -> StartPath.texts(questions.llQuestions).contains("This year"));
        // a screen restored in a new process asks for its questions again
        Bundle state = new Bundle();
        Robolectric.buildActivity(LeadQuestionsActivity.class, questions.getIntent()).setup().saveInstanceState(state);
        LeadQuestionsActivity restored = Robolectric.buildActivity(LeadQuestionsActivity.class, questions.getIntent()).setup(state).get();
        StartPath.waitUntil("restored questions", 30000, () -> StartPath.texts(restored.llQuestions).contains("This year"));
        // Taps the answer option on the first questions screen, not the restored one, and that
        // screen's save button sends the answer.
        click(questions.llQuestions, "This year");
        questions.btnSave.performClick();
        StartPath.waitUntil("answers saved", 30000, questions::isFinishing);

        SessionsTest.clickMenu(profile, R.id.tertiary_menu_icons, "Actions");
        LeadActionsActivity actions = (LeadActionsActivity) StartPath.open(StartPath.waitForNext(profile, 10000));
        StartPath.waitUntil("tags", 30000, () -> {
            // Runs 20 ms of the main looper on each poll so that posted list updates reach
            // tagsRecyclerView.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return StartPath.texts(actions.tagsRecyclerView).contains("send brochure");
        });
        click(actions.tagsRecyclerView, "send brochure");
        actions.saveButton.performClick();
        StartPath.waitUntil("tags saved", 30000, actions::isFinishing);
    }

    private static boolean saved(Result2 result) {
        // A null result means the save hasn't answered yet. Only SUCCESS counts, and the fully
        // qualified name keeps it apart from the imported zxing Result.
        return result != null && result.getStatus() == com.velnevio.mydefaultpname.architecture.domain.util.Result.Status.SUCCESS;
    }

    /** Taps the view of a tree that shows [text]. */
    private static void click(View view, String text) {
        // Walks the tree depth-first and taps every TextView whose text matches, not only the
        // first one.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                click(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
