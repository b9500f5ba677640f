package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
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
import com.velnevio.mydefaultpname.presenters.PresenterData;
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
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Issue 7's jobs: sessions, speakers and slides, each from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class SessionsTest {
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
    public void sessionsBrowseByDateWithDayFilterAndSearch() throws Exception {
        Activity schedule = scheduleMenu();
        ConfigInfo config = EventScribeApplication.getConfigInfo();
        Activity sessions = pick(schedule, config.getLabelPresentationSection());
        SessionBrowseByDateWithFilterActivity browse = (SessionBrowseByDateWithFilterActivity) pick(sessions, config.getLabelSearchByDay());
        StartPath.waitUntil("first day's sessions", 15000, () -> titles(browse.sessions).equals(List.of("Welcome and State of the Field", "Low-Dose Imaging in Coastal Practice")));

        EditText search = browse.findViewById(R.id.search_box);
        search.setText("imaging");
        StartPath.waitUntil("found session", 15000, () -> titles(browse.sessions).equals(List.of("Low-Dose Imaging in Coastal Practice")));
        search.setText("no such talk");
        StartPath.waitUntil("empty search", 15000, () -> browse.sessions.isEmpty());

        search.setText("");
        RadioGroup days = browse.filterRadioGroup;
        assertEquals(3, days.getChildCount());
        ((RadioButton) days.getChildAt(2)).performClick();
        StartPath.waitUntil("last day's sessions", 15000, () -> titles(browse.sessions).equals(List.of("Closing Remarks")));
    }

    @Test
    public void speakersBrowseSearchDetailsAndBookmark() throws Exception {
        Activity home = home();
        BrowsePresentationSpeakersActivity browse = (BrowsePresentationSpeakersActivity) pick(tapTile(home, "Speakers"), "Speakers");
        StartPath.waitUntil("browsed speakers", 15000, () -> browse.getRecyclerView().getAdapter() != null && browse.getRecyclerView().getAdapter().getItemCount() == 3);
        browse.onItemClick(null, null, 2, 2);
        PresenterDetailsActivity details = (PresenterDetailsActivity) StartPath.open(StartPath.waitForNext(browse, 5000));
        List<String> shown = StartPath.texts(details.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Tobias Renn, PhD", "Eastgate Imaging Institute", "W-02 - Low-Dose Imaging in Coastal Practice")));
        // the bookmark that the details screen hands its menu
        new ApiRepository(details, 14).toggleFavorite();

        ConfigInfo config = EventScribeApplication.getConfigInfo();
        Activity sessions = pick(tapTile(home, "Schedule"), config.getLabelPresentationSection());
        PresenterSearchActivity speakers = (PresenterSearchActivity) pick(sessions, config.getLabelSearchBySpeaker());
        StartPath.waitUntil("speakers", 15000, () -> speakers.presenters != null && speakers.presenters.size() == 3);
        assertEquals("Carvalho-Morrow", ((PresenterData) speakers.presenters.get(0)).getLn());
        EditText search = speakers.findViewById(R.id.search_box);
        search.setText("eastgate");
        StartPath.waitUntil("found speaker", 15000, () -> speakers.presenters.size() == 1 && ((PresenterData) speakers.presenters.get(0)).getLn().equals("Renn"));
        search.setText("");
        StartPath.waitUntil("all speakers", 15000, () -> speakers.presenters.size() == 3);
        speakers.toggleBookmarkFilter(null);
        StartPath.waitUntil("bookmarked speaker", 15000, () -> speakers.presenters.size() == 1 && ((PresenterData) speakers.presenters.get(0)).getLn().equals("Renn"));
    }

    @Test
    public void sessionDetailsAndBookmark() throws Exception {
        Activity schedule = scheduleMenu();
        ConfigInfo config = EventScribeApplication.getConfigInfo();
        Activity sessions = pick(schedule, config.getLabelPresentationSection());
        SessionBrowseByDateWithFilterActivity browse = (SessionBrowseByDateWithFilterActivity) pick(sessions, config.getLabelSearchByDay());
        StartPath.waitUntil("first day's sessions", 15000, () -> browse.sessions != null && browse.sessions.size() == 2);
        View row = browse.getRecyclerView().getChildAt(0);
        row.findViewById(R.id.row_bookmarked_iv).performClick();
        StartPath.runHost();
        assertTrue(new GlanceDataLoader(browse, EventScribeApplication.getConference()).findPresentation("88101").isBookmarked());

        browse.onItemClick(null, row, 0, 0);
        Activity details = StartPath.open(StartPath.waitForNext(browse, 5000));
        List<String> shown = StartPath.texts(details.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("P-01 - Welcome and State of the Field", "Tuesday, May 12, 2026", "Ines M Carvalho-Morrow, MD, MPH")));
    }

    @Test
    public void myScheduleWithAMeetingAtAPickedTime() throws Exception {
        MyScheduleSearchActivity schedule = (MyScheduleSearchActivity) pick(scheduleMenu(), EventScribeApplication.getConfigInfo().getLabelMyPlan());

        schedule.findViewById(R.id.add_meeting_tv).performClick();
        MeetingActivity meeting = (MeetingActivity) StartPath.open(StartPath.waitForNext(schedule, 5000));
        meeting.title.setText("Lunch with the imaging team");
        meeting.startTime.performClick();
        StartPath.runHost();
        TimePickerDialog picker = (TimePickerDialog) meeting.getSupportFragmentManager().findFragmentByTag("meetingStart");
        picker.getOnTimeSetListener().onTimeSet(picker, 13, 15, 0);
        assertEquals("1:15 PM", meeting.startTime.getText().toString());
        meeting.findViewById(R.id.meeting_save).performClick();
        assertTrue(meeting.isFinishing());

        schedule.runFilter(null);
        StartPath.waitUntil("meeting in the plan at 1:15 PM", 15000, () -> schedule.items.stream()
                .anyMatch(item -> "Lunch with the imaging team".equals(item.title) && "1:15 PM".equals(item.time)));
    }

    @Test
    public void atAGlanceDayView() throws Exception {
        // the classic home's at-a-glance icon (event 7302)
        HomeActivity home = (HomeActivity) StartPath.loadEvent(1);
        home.submenuSpot1.performClick();
        GlanceActivity glance = (GlanceActivity) StartPath.open(StartPath.waitForNext(home, 5000));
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
        Presentation workshop = new GlanceDataLoader(home, EventScribeApplication.getConference()).findPresentation("88102");
        Navigator.openSlides(home, workshop, 0, EventScribeApplication.getConference(), false, 6102);
        Activity downloader = StartPath.open(StartPath.waitForNext(home, 5000));
        SlideShowActivity slides = (SlideShowActivity) StartPath.open(StartPath.waitForNext(downloader, 30000));
        assertEquals("Slide 1 of 3", slides.pageText.getText().toString());

        slides.viewPager.setCurrentItem(1);
        StartPath.runHost();
        assertEquals("Slide 2 of 3", slides.pageText.getText().toString());
        slides.viewPager.setCurrentItem(2);
        StartPath.runHost();
        assertEquals("Slide 3 of 3", slides.pageText.getText().toString());
        assertEquals(3, stored(NotesData.class).size());

        slides.findViewById(R.id.slide_tools_button).performClick();
        slides.penButton.performClick();
        long now = SystemClock.uptimeMillis();
        slides.imageView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        slides.imageView.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 200, 150, 0));
        slides.imageView.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 300, 200, 0));
        slides.viewPager.setCurrentItem(1);
        StartPath.waitUntil("stored stroke", 10000, () -> !stored(CoordsData.class).isEmpty());
    }

    /** The stored rows of an entity. */
    static List<?> stored(Class<?> entity) {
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
        StartPath.allow(calendar);
        assertTrue(a0_2.G(calendar).calendarOptionSet);
        assertEquals(2, a0_2.G(calendar).calendarFavsOption);
        assertTrue(calendar.isFinishing());
    }

    /** The loaded event's home screen with its tiles, once the sessions are stored. */
    static Activity home() throws Exception {
        Activity home = StartPath.loadEvent(0);
        waitForSchedule();
        StartPath.waitUntil("tiles", 15000, () -> ((ViewGroup) home.findViewById(R.id.brickwall)).getChildCount() > 0);
        return home;
    }

    /** Taps the home screen's tile with the given title and opens the screen it starts. */
    static Activity tapTile(Activity home, String title) throws Exception {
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
        StartPath.waitUntil("stored sessions", 60000, () -> loader.queryAll().size() == 4);
    }

    static List<String> titles(List<PresentationData> rows) {
        List<String> titles = new ArrayList<>();
        for (PresentationData row : rows == null ? List.<PresentationData>of() : rows) {
            titles.add(row.getTitle());
        }
        return titles;
    }
}
