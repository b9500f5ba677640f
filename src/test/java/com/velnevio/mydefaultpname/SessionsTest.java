/*
 * Exercises the session, speaker, personal schedule, at-a-glance, slide and calendar screens under
 * Robolectric against a stub server. Most tests begin with home(), which loads the first event and
 * waits for its four stored sessions. They then walk menus with tapTile and pick, each of which
 * taps, waits for the next started Intent and opens it through StartPath. Menu-bar buttons on
 * detail screens are driven by clickMenu and menuOpens, which PostersTest also calls, and shown
 * flattens an Intent into one string for substring checks. Assertions rest on the stub data's
 * counts and titles, and lists are polled with timeouts because they fill in after their screen
 * opens.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.work.a0_2;

import androidx.test.core.app.ApplicationProvider;

import com.velnevio.aaomsevents.R;

import app.database.EventDbHelper;
import app.glance.GlanceEvent;
import app.navigation.Navigator;

import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.coords.CoordsData;
import com.velnevio.mydefaultpname.glance.GlanceActivity;
import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.login.LoginActivity;
import com.velnevio.mydefaultpname.meeting.MeetingActivity;
import com.velnevio.mydefaultpname.meeting.MyScheduleSearchActivity;
import com.velnevio.mydefaultpname.presentations.GlanceDataLoader;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.slides.NotesData;
import com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity;
import com.velnevio.mydefaultpname.popups.PopupActivity;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.ui.PresentationSpeakerBiosActivity;
import com.velnevio.mydefaultpname.todos.TodoDetailActivity;
import com.velnevio.mydefaultpname.bitly.ShareableActivity;
import com.velnevio.mydefaultpname.presenters.ui.BrowsePresentationSpeakersActivity;
import com.velnevio.mydefaultpname.presenters.ui.PresenterDetailsActivity;
import com.velnevio.mydefaultpname.presenters.ui.PresenterSearchActivity;
import com.velnevio.mydefaultpname.sessions.SessionBrowseByDateWithFilterActivity;

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import interceptors.RequestInterceptor;

import repository.ApiRepository;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Issue 7's jobs: sessions, speakers and slides, each from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class SessionsTest {
    /**
     * Started afresh before each test and stopped after it, so its recorded requests belong to one
     * test only.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0, Path.of("stubs/server/data"));
        RequestInterceptor.setServerBaseUrl(server.baseUrl());
    }

    @After
    public void stopServer() {
        // endTest runs while the server is still up; the base URL is cleared afterwards so no
        // later request goes to a stopped server.
        StartPath.endTest();
        RequestInterceptor.setServerBaseUrl(null);
        server.stop();
    }

    @Test
    public void sessionsBrowseByDateWithDayFilterAndSearch() throws Exception {
        Activity schedule = scheduleMenu();
        ConfigInfo config = EventScribeApplication.getConfigInfo();
        // Menu entries are found by the labels in the loaded ConfigInfo, so the test follows
        // whatever text the event configures.
        Activity sessions = pick(schedule, config.getLabelPresentationSection());
        SessionBrowseByDateWithFilterActivity browse = (SessionBrowseByDateWithFilterActivity) pick(sessions, config.getLabelSearchByDay());
        // titles turns a null list into an empty one, so this wait can poll before sessions is
        // set; the first day holds exactly these two sessions, in this order.
        StartPath.waitUntil("first day's sessions", 15000, () -> titles(browse.sessions).equals(List.of("Welcome and State of the Field", "Low-Dose Imaging in Coastal Practice")));

        EditText search = browse.findViewById(R.id.search_box);
        // Lowercase search text finds a capitalised title, so the search ignores case.
        search.setText("imaging");
        StartPath.waitUntil("found session", 15000, () -> titles(browse.sessions).equals(List.of("Low-Dose Imaging in Coastal Practice")));
        search.setText("no such talk");
        StartPath.waitUntil("empty search", 15000, () -> browse.sessions.isEmpty());

        // The search is cleared first so the day filter's result is not also narrowed by the old
        // text.
        search.setText("");
        RadioGroup days = browse.filterRadioGroup;
        // One radio button per event day; child 2 is the third and last day.
        assertEquals(3, days.getChildCount());
        ((RadioButton) days.getChildAt(2)).performClick();
        StartPath.waitUntil("last day's sessions", 15000, () -> titles(browse.sessions).equals(List.of("Closing Remarks")));
    }

    @Test
    public void sessionsBrowsedByTitleAndOneOpened() throws Exception {
        Activity schedule = scheduleMenu();
        ConfigInfo config = EventScribeApplication.getConfigInfo();
        PresentationSearchActivity titles = (PresentationSearchActivity) pick(pick(schedule, config.getLabelPresentationSection()), config.getLabelPresentationTitles());
        // The wait is on the four underlying presentations, since the adapter's count also holds
        // letter headers.
        StartPath.waitUntil("sessions by title", 15000, () -> titles.adapter != null && titles.presentations.items.size() == 4);
        // the first row under the first letter's header
        int row = 1;
        String title = ((Presentation) titles.adapter.getItem(row)).getTitle();
        titles.onItemClick(null, null, row, row);
        Activity details = StartPath.open(StartPath.waitForNext(titles, 5000));
        // The title is searched in the joined text so it is found even inside a longer text view.
        assertTrue(title, String.join(" ", StartPath.texts(details.getWindow().getDecorView())).contains(title));
    }

    @Test
    public void presentationsWithNotesAndNotesListsOpen() throws Exception {
        MenuActivity sessions = (MenuActivity) pick(scheduleMenu(), EventScribeApplication.getConfigInfo().getLabelPresentationSection());
        // The two menu entries open the same activity class and differ only in filterMode, which
        // is checked by its value.
        PresentationSearchActivity withNotes = (PresentationSearchActivity) pick(sessions, sessions.presentationNotesLabel);
        StartPath.waitUntil("presentations with notes", 15000, () -> withNotes.adapter != null);
        assertEquals(6, withNotes.filterMode);
        PresentationSearchActivity notes = (PresentationSearchActivity) pick(sessions, sessions.notesLabel);
        StartPath.waitUntil("notes", 15000, () -> notes.adapter != null);
        assertEquals(2, notes.filterMode);
    }

    @Test
    public void speakersBrowseSearchDetailsAndBookmark() throws Exception {
        Activity home = home();
        // The Speakers tile opens a menu whose entry is also labelled Speakers.
        BrowsePresentationSpeakersActivity browse = (BrowsePresentationSpeakersActivity) pick(tapTile(home, "Speakers"), "Speakers");
        StartPath.waitUntil("browsed speakers", 15000, () -> browse.getRecyclerView().getAdapter() != null && browse.getRecyclerView().getAdapter().getItemCount() == 3);
        // Position 2 is the third of the three browsed speakers, whose details are checked below.
        browse.onItemClick(null, null, 2, 2);
        PresenterDetailsActivity details = (PresenterDetailsActivity) StartPath.open(StartPath.waitForNext(browse, 5000));
        List<String> shown = StartPath.texts(details.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Tobias Renn, PhD", "Eastgate Imaging Institute")));
        // an unknown speaker closes the screen
        assertTrue(Robolectric.buildActivity(PresenterDetailsActivity.class, new Intent(home, PresenterDetailsActivity.class)
                .putExtra("presenterID", "0")).create().get().isFinishing());
        // the speaker's session row, which the menu bar may push below the host's small screen
        assertEquals("Low-Dose Imaging in Coastal Practice", details.presentationAdapter.items.get(0).getTitle());
        // the bookmark that the details screen hands its menu
        new ApiRepository(details, 14).toggleFavorite();

        ConfigInfo config = EventScribeApplication.getConfigInfo();
        Activity sessions = pick(tapTile(home, "Schedule"), config.getLabelPresentationSection());
        PresenterSearchActivity speakers = (PresenterSearchActivity) pick(sessions, config.getLabelSearchBySpeaker());
        StartPath.waitUntil("speakers", 15000, () -> speakers.presenters != null && speakers.presenters.size() == 3);
        // The search-by-speaker list starts with this last name once all three speakers are
        // loaded.
        assertEquals("Carvalho-Morrow", ((PresenterData) speakers.presenters.get(0)).getLn());
        EditText search = speakers.findViewById(R.id.search_box);
        // The text matches the speaker's institution rather than a name, so search also covers
        // affiliation.
        search.setText("eastgate");
        StartPath.waitUntil("found speaker", 15000, () -> speakers.presenters.size() == 1 && ((PresenterData) speakers.presenters.get(0)).getLn().equals("Renn"));
        search.setText("");
        StartPath.waitUntil("all speakers", 15000, () -> speakers.presenters.size() == 3);
        // The null view is not needed; the filter keeps only the speaker bookmarked earlier in
        // this test.
        speakers.toggleBookmarkFilter(null);
        StartPath.waitUntil("bookmarked speaker", 15000, () -> speakers.presenters.size() == 1 && ((PresenterData) speakers.presenters.get(0)).getLn().equals("Renn"));
    }

    @Test
    public void aSpeakerPickedInBrowseBySpeakerListsTheSpeakersPresentations() throws Exception {
        Activity sessions = pick(scheduleMenu(), EventScribeApplication.getConfigInfo().getLabelPresentationSection());
        PresenterSearchActivity speakers = (PresenterSearchActivity) pick(sessions, EventScribeApplication.getConfigInfo().getLabelSearchBySpeaker());
        StartPath.waitUntil("speakers", 15000, () -> speakers.presenters != null && speakers.presenters.size() == 3);
        // Picking the first speaker opens a presentation search holding only that speaker's two
        // presentations, in this order.
        speakers.onItemClick(null, null, 0, 0);
        PresentationSearchActivity found = (PresentationSearchActivity) StartPath.open(StartPath.waitForNext(speakers, 5000));
        StartPath.waitUntil("the speaker's presentations", 15000, () -> found.presentations != null
                && titles(found.presentations.items).equals(List.of("Closing Remarks", "Welcome and State of the Field")));
    }

    @Test
    public void sessionDetailsAndBookmark() throws Exception {
        Activity schedule = scheduleMenu();
        ConfigInfo config = EventScribeApplication.getConfigInfo();
        Activity sessions = pick(schedule, config.getLabelPresentationSection());
        SessionBrowseByDateWithFilterActivity browse = (SessionBrowseByDateWithFilterActivity) pick(sessions, config.getLabelSearchByDay());
        StartPath.waitUntil("first day's sessions", 15000, () -> browse.sessions != null && browse.sessions.size() == 2);
        // Child 0 is the first session row on screen, and its bookmark icon is clicked directly.
        View row = browse.getRecyclerView().getChildAt(0);
        row.findViewById(R.id.row_bookmarked_iv).performClick();
        // runHost lets the pending work finish so the bookmark is stored before the loader reads
        // it back.
        StartPath.runHost();
        assertTrue(new GlanceDataLoader(browse, EventScribeApplication.getConference()).findPresentation("88101").isBookmarked());

        // This time the row view itself is passed along with position 0.
        browse.onItemClick(null, row, 0, 0);
        Activity details = StartPath.open(StartPath.waitForNext(browse, 5000));
        List<String> shown = StartPath.texts(details.getWindow().getDecorView());
        // The details screen shows the coded title, the session's date and the speaker with
        // credentials as separate texts.
        assertTrue(shown.toString(), shown.containsAll(List.of("P-01 - Welcome and State of the Field", "Tuesday, May 12, 2026", "Ines M Carvalho-Morrow, MD, MPH")));
    }

    @Test
    public void theSpeakersMenuButtons() throws Exception {
        Activity home = home();
        BrowsePresentationSpeakersActivity browse = (BrowsePresentationSpeakersActivity) pick(tapTile(home, "Speakers"), "Speakers");
        StartPath.waitUntil("browsed speakers", 15000, () -> browse.getRecyclerView().getAdapter() != null && browse.getRecyclerView().getAdapter().getItemCount() == 3);
        browse.onItemClick(null, null, 2, 2);
        PresenterDetailsActivity details = (PresenterDetailsActivity) StartPath.open(StartPath.waitForNext(browse, 5000));
        int bar = R.id.secondary_menu_icons;

        // an attendee may not see a speaker's cell phone, nor scan the speaker-ready code
        int toasts = ShadowToast.shownToastCount();
        clickMenu(details, bar, "Text");
        assertEquals(details.getString(R.string.feature_unavailable_for_person), ShadowToast.getTextOfLatestToast());
        clickMenu(details, bar, "Ready QR");
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals(details.getString(R.string.feature_unavailable_for_person), ShadowToast.getTextOfLatestToast());

        // Each social button opens an Intent whose address or extras hold the speaker's configured
        // link.
        assertTrue(shown(menuOpens(details, bar, "Tweet")).contains("https://social.example/harborview"));
        assertTrue(shown(menuOpens(details, bar, "Facebook")).contains("https://facebook.example/tobias.renn"));
        assertTrue(shown(menuOpens(details, bar, "LinkedIn")).contains("https://linkedin.example/in/tobias-renn"));
        // Favorite is checked through ApiRepository, not through the screen.
        clickMenu(details, bar, "Favorite");
        assertTrue(new ApiRepository(details, 14).isBookmarked());
        assertEquals(GlanceActivity.class.getName(), menuOpens(details, bar, "Times").getComponent().getClassName());
        assertEquals(TodoDetailActivity.class.getName(), menuOpens(details, bar, "To-Do").getComponent().getClassName());
        assertEquals(UniversalSearchActivity.class.getName(), menuOpens(details, bar, "Find").getComponent().getClassName());
        // saving the contact asks for the contacts permissions first
        Intent contact = menuOpens(details, bar, "Contact");
        // The Contact button starts an insert into the device contacts.
        assertEquals(Intent.ACTION_INSERT, contact.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, contact.getData());
    }

    @Test
    public void theSessionsMenuButtons() throws Exception {
        Activity schedule = scheduleMenu();
        ConfigInfo config = EventScribeApplication.getConfigInfo();
        SessionBrowseByDateWithFilterActivity browse = (SessionBrowseByDateWithFilterActivity) pick(pick(schedule, config.getLabelPresentationSection()), config.getLabelSearchByDay());
        StartPath.waitUntil("first day's sessions", 15000, () -> browse.sessions != null && browse.sessions.size() == 2);
        ((RadioButton) browse.filterRadioGroup.getChildAt(2)).performClick();
        StartPath.waitUntil("last day's sessions", 15000, () -> titles(browse.sessions).equals(List.of("Closing Remarks")));
        browse.onItemClick(null, browse.getRecyclerView().getChildAt(0), 0, 0);
        Activity details = StartPath.open(StartPath.waitForNext(browse, 5000));
        int bar = R.id.secondary_menu_icons;

        assertTrue(shown(menuOpens(details, bar, "Video")).contains("/media/about.html"));
        clickMenu(details, bar, "Favorite");
        assertTrue(new GlanceDataLoader(details, EventScribeApplication.getConference()).findPresentation("88104").isBookmarked());
        assertTrue(shown(menuOpens(details, bar, "Notes")).contains("summarylauncher.asp?AccountKey="));
        // Presenters and Slides both open the slide downloader screen.
        assertEquals(SlideDownloader.class.getName(), menuOpens(details, bar, "Presenters").getComponent().getClassName());
        assertEquals(SlideDownloader.class.getName(), menuOpens(details, bar, "Slides").getComponent().getClassName());
        // the host has no camera
        clickMenu(details, bar, "Camera");
        // This takes the Intent that the Camera click started off Robolectric's queue of started
        // activities, so it is not mistaken for the one the Push button starts.
        org.robolectric.Shadows.shadowOf(details).getNextStartedActivity();
        StartPath.allow(details);
        StartPath.runHost();
        // With no camera on the host, the click ends in this toast instead of a camera screen.
        assertEquals("No camera detected.", ShadowToast.getTextOfLatestToast());
        assertEquals(PopupActivity.class.getName(), menuOpens(details, bar, "Push").getComponent().getClassName());
        assertEquals(ShareableActivity.class.getName(), menuOpens(details, bar, "Share").getComponent().getClassName());
        assertEquals("88104", menuOpens(details, bar, "Bios").getStringExtra("presentationId"));
        // this session takes no check-ins
        clickMenu(details, bar, "Check In");
        // The Check In button is rejected with a toast for this session.
        assertEquals("Attendee check in scan not allowed", ShadowToast.getTextOfLatestToast());
        assertEquals(FeedSearchActivity.class.getName(), menuOpens(details, bar, "Feed").getComponent().getClassName());
        assertTrue(shown(menuOpens(details, bar, "ARS")).contains("/app/ars/index.asp?efp="));
    }

    /** Clicks the button of that heading on a screen's menu bar. */
    static void clickMenu(Activity screen, int bar, String heading) {
        // Buttons are checked in child order and the first match is clicked; List.contains
        // compares whole texts, so "Favorite" does not match a button reading "Favorites".
        ViewGroup icons = screen.findViewById(bar);
        for (int i = 0; i < icons.getChildCount(); i++) {
            if (StartPath.texts(icons.getChildAt(i)).contains(heading)) {
                icons.getChildAt(i).performClick();
                // Pending host work is run right after the click so its effects, such as toasts or
                // stored bookmarks, can be asserted at once.
                StartPath.runHost();
                return;
            }
        }
        // On failure the message lists every text on the bar so the missing heading is easy to
        // spot.
        throw new AssertionError("no menu button " + heading + " in " + StartPath.texts(icons));
    }

    /** The screen or link that the menu button of that heading opens. */
    static Intent menuOpens(Activity screen, int bar, String heading) throws Exception {
        clickMenu(screen, bar, heading);
        // Gives the button up to 5 seconds to start something and returns that Intent without
        // opening it.
        return StartPath.waitForNext(screen, 5000);
    }

    /** An Intent's address and text extras. */
    static String shown(Intent intent) {
        // String.valueOf turns a missing address into "null" instead of throwing; each extra's
        // value is then appended after a space, in the Bundle's key order.
        StringBuilder shown = new StringBuilder(String.valueOf(intent.getDataString()));
        if (intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                shown.append(' ').append(intent.getExtras().get(key));
            }
        }
        return shown.toString();
    }

    @Test
    public void myScheduleWithAMeetingAtAPickedTime() throws Exception {
        // My Plan is reached from the Schedule menu by its configured label.
        MyScheduleSearchActivity schedule = (MyScheduleSearchActivity) pick(scheduleMenu(), EventScribeApplication.getConfigInfo().getLabelMyPlan());

        schedule.findViewById(R.id.add_meeting_tv).performClick();
        MeetingActivity meeting = (MeetingActivity) StartPath.open(StartPath.waitForNext(schedule, 5000));
        meeting.title.setText("Lunch with the imaging team");
        meeting.startTime.performClick();
        StartPath.runHost();
        // The dialog is found by its fragment tag, and its listener is called directly with 13:15,
        // which the field shows in 12-hour form as "1:15 PM".
        TimePickerDialog picker = (TimePickerDialog) meeting.getSupportFragmentManager().findFragmentByTag("meetingStart");
        picker.getOnTimeSetListener().onTimeSet(picker, 13, 15, 0);
        assertEquals("1:15 PM", meeting.startTime.getText().toString());
        meeting.findViewById(R.id.meeting_save).performClick();
        // Saving closes the meeting screen.
        assertTrue(meeting.isFinishing());

        // The filter is run again so the schedule reloads its items and picks up the new meeting.
        schedule.runFilter(null);
        StartPath.waitUntil("meeting in the plan at 1:15 PM", 15000, () -> schedule.items.stream()
                .anyMatch(item -> "Lunch with the imaging team".equals(item.title) && "1:15 PM".equals(item.time)));
    }

    @Test
    public void atAGlanceDayView() throws Exception {
        // the classic home's at-a-glance icon (event 7302)
        HomeActivity home = (HomeActivity) StartPath.loadEvent(1);
        // submenuSpot1 is the classic home's first submenu icon.
        home.submenuSpot1.performClick();
        GlanceActivity glance = (GlanceActivity) StartPath.open(StartPath.waitForNext(home, 5000));
        // The second event has one glance event on one date, and its name, room label and start
        // time are checked.
        StartPath.waitUntil("glance events", 15000, () -> glance.glanceEvents.size() == 1);
        assertEquals(List.of("Friday, March 20"), new ArrayList<>(glance.dates));
        GlanceEvent workshop = glance.glanceEvents.get(0);
        assertEquals("SW-1. Point-of-Care Ultrasound Basics", workshop.name);
        assertEquals("Lab 1", workshop.leftLabel);
        assertEquals("9:00 AM", workshop.startHour);
        assertTrue(StartPath.texts(glance.getWindow().getDecorView()).contains("Friday, March 20"));
    }

    @Test
    public void slidesPagedThroughWithAStrokeDrawnAndSaved() throws Exception {
        Activity home = StartPath.loadEvent(0);
        waitForSchedule();
        // The findPresentation helper looks the workshop up by id once the sessions are stored.
        Presentation workshop = new GlanceDataLoader(home, EventScribeApplication.getConference()).findPresentation("88102");
        Navigator.openSlides(home, workshop, 0, EventScribeApplication.getConference(), false, 6102);
        // Navigator first opens a downloader screen; the slide show follows only after the files
        // arrive, so that wait allows 30 seconds.
        Activity downloader = StartPath.open(StartPath.waitForNext(home, 5000));
        SlideShowActivity slides = (SlideShowActivity) StartPath.open(StartPath.waitForNext(downloader, 30000));
        assertEquals("Slide 1 of 3", slides.pageText.getText().toString());

        slides.viewPager.setCurrentItem(1);
        // runHost after each page change lets the page listener update the "Slide n of 3" text.
        StartPath.runHost();
        assertEquals("Slide 2 of 3", slides.pageText.getText().toString());
        slides.viewPager.setCurrentItem(2);
        StartPath.runHost();
        assertEquals("Slide 3 of 3", slides.pageText.getText().toString());
        // Exactly three NotesData rows are stored once the last slide has been reached.
        assertEquals(3, stored(NotesData.class).size());

        slides.findViewById(R.id.slide_tools_button).performClick();
        slides.penButton.performClick();
        long now = SystemClock.uptimeMillis();
        // One down, move and up sequence draws a single pen stroke; all three events share the
        // same down time.
        slides.imageView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        slides.imageView.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 200, 150, 0));
        slides.imageView.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 300, 200, 0));
        // the eraser, away from the stroke, draws and keeps nothing
        int drawn = slides.slideDataByIndex.get(slides.currentSlide).entries.size();
        slides.eraserButton.performClick();
        slides.imageView.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_DOWN, 600, 400, 0));
        slides.imageView.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_MOVE, 650, 420, 0));
        slides.imageView.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 700, 440, 0));
        assertEquals(drawn, slides.slideDataByIndex.get(slides.currentSlide).entries.size());
        // Turning the page is followed by a wait until a CoordsData row has been stored.
        slides.viewPager.setCurrentItem(1);
        StartPath.waitUntil("stored stroke", 10000, () -> !stored(CoordsData.class).isEmpty());
        // slides listed for other access levels stay closed to the account's level
        String level = EventScribeApplication.getAccountDetails().getAccountAccessLevel();
        // Both entries start with the account's level without equalling it, and the second list
        // puts a space after its comma, so the two asserts pin down how the list is split and
        // compared.
        workshop.getPresentationData().setAal(level + "0," + level + "5");
        assertFalse(a0_2.o(workshop));
        workshop.getPresentationData().setAal("9, " + level);
        assertTrue(a0_2.o(workshop));
    }

    @Test
    public void aTypedSlideNoteIsSavedWithTheSlideAndSynced() throws Exception {
        Activity home = StartPath.loadEvent(0);
        waitForSchedule();
        Presentation workshop = new GlanceDataLoader(home, EventScribeApplication.getConference()).findPresentation("88102");
        Navigator.openSlides(home, workshop, 0, EventScribeApplication.getConference(), false, 6102);
        SlideShowActivity slides = (SlideShowActivity) StartPath.open(StartPath.waitForNext(StartPath.open(StartPath.waitForNext(home, 5000)), 30000));
        slides.findViewById(R.id.slide_notes_button).performClick();
        // The typed text goes into the notes popup's edit field, and dismissing the popup is the
        // only step before the note is checked.
        slides.searchEditText.setText("Ask about the dose limits");
        slides.popupWindow.dismiss();
        // The note must be stored for slide "1" with the typed text, and a push request to the
        // server must carry the same text.
        StartPath.waitUntil("stored note", 10000, () -> stored(NotesData.class).stream()
                .anyMatch(note -> "1".equals(((NotesData) note).getNotesSlideNumber()) && "Ask about the dose limits".equals(((NotesData) note).getNotesText())));
        StartPath.waitUntil("synced note", 10000, () -> server.requestsTo("NotesPushWithImage2019-02.asp").stream()
                .anyMatch(request -> "Ask about the dose limits".equals(request.param("presentationSlideNotes"))));
    }

    /** The stored rows of an entity. */
    static List<?> stored(Class<?> entity) {
        // The checked SQLException is rethrown unchecked so this helper can be called inside
        // waitUntil's lambdas.
        try {
            return EventDbHelper.getInstance(ApplicationProvider.getApplicationContext()).daoFor(entity).queryForAll();
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void calendarFavouritesPickedWithAlerts() throws Exception {
        // the calendar step of the first-run steps after the login
        Activity calendar = StartPath.throughFirstRunSteps(StartPath.logIn((LoginActivity) StartPath.pickEvent(0), StartPath.USER, StartPath.PASSWORD),
                CalendarFavsSelectionActivity.class);
        calendar.findViewById(R.id.calendar_favs_alarm_btn).performClick();
        // StartPath.allow is called after the alarm click, and then the stored calendar choice is
        // checked along with the screen finishing.
        StartPath.allow(calendar);
        assertTrue(a0_2.G(calendar).calendarOptionSet);
        // The alarm button's choice is checked by its stored value, alongside the flag showing
        // that an option was set.
        assertEquals(2, a0_2.G(calendar).calendarFavsOption);
        assertTrue(calendar.isFinishing());
    }

    /** The loaded event's home screen with its tiles, once the sessions are stored. */
    static Activity home() throws Exception {
        Activity home = StartPath.loadEvent(0);
        waitForSchedule();
        // The tiles appear only after the home layout fills in, so this waits until at least one
        // tile is present.
        StartPath.waitUntil("tiles", 15000, () -> ((ViewGroup) home.findViewById(R.id.brickwall)).getChildCount() > 0);
        return home;
    }

    /** Taps the home screen's tile with the given title and opens the screen it starts. */
    static Activity tapTile(Activity home, String title) throws Exception {
        // HomeTest.tile looks the tile up by its title, and whatever the tile starts is opened.
        HomeTest.tile(home, title).performClick();
        return StartPath.open(StartPath.waitForNext(home, 5000));
    }

    /** The Schedule tile's menu. */
    static Activity scheduleMenu() throws Exception {
        return tapTile(home(), "Schedule");
    }

    /** Taps the menu's entry with the given label and opens the screen it starts. */
    static Activity pick(Activity screen, String label) throws Exception {
        MenuActivity menu = (MenuActivity) screen;
        // Menu items load after the screen opens; labels must equal an item exactly, and a miss
        // fails with the menu's id.
        StartPath.waitUntil("menu items", 15000, () -> menu.adapter != null && menu.adapter.getCount() > 0);
        for (int i = 0; i < menu.adapter.getCount(); i++) {
            if (label.equals(menu.adapter.getItem(i))) {
                menu.onItemClick(null, null, i, i);
                return StartPath.open(StartPath.waitForNext(menu, 5000));
            }
        }
        throw new AssertionError("no " + label + " in menu " + menu.menuId);
    }

    /** Waits until the event's data download has stored its four sessions. */
    static void waitForSchedule() throws InterruptedException {
        GlanceDataLoader loader = new GlanceDataLoader(ApplicationProvider.getApplicationContext(), EventScribeApplication.getConference());
        // Up to 60 seconds are allowed because this waits on the whole event download; the stub
        // event stores exactly four sessions.
        StartPath.waitUntil("stored sessions", 60000, () -> loader.queryAll().size() == 4);
    }

    static List<String> titles(List<PresentationData> rows) {
        List<String> titles = new ArrayList<>();
        // A null list counts as empty, so waits can compare titles before the screen has set its
        // list.
        for (PresentationData row : rows == null ? List.<PresentationData>of() : rows) {
            titles.add(row.getTitle());
        }
        return titles;
    }
}
