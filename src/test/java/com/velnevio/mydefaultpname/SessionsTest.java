package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.test.core.app.ApplicationProvider;

import com.velnevio.aaomsevents.R;

import app.database.EventDbHelper;
import app.glance.GlanceEvent;
import app.navigation.Navigator;

import com.velnevio.mydefaultpname.coords.CoordsData;
import com.velnevio.mydefaultpname.glance.GlanceActivity;
import com.velnevio.mydefaultpname.meeting.MeetingActivity;
import com.velnevio.mydefaultpname.meeting.MyScheduleSearchActivity;
import com.velnevio.mydefaultpname.presentations.GlanceDataLoader;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.slides.NotesData;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.ui.PresenterDetailsActivity;
import com.velnevio.mydefaultpname.presenters.ui.PresenterSearchActivity;
import com.velnevio.mydefaultpname.sessions.SessionBrowseByDateWithFilterActivity;

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import interceptors.RequestInterceptor;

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
        Activity home = StartPath.loadEvent(0);
        waitForSchedule();
        Navigator.openSessionOrPresentationBrowse(home, new Bundle(), true, true, false);
        SessionBrowseByDateWithFilterActivity browse = (SessionBrowseByDateWithFilterActivity) StartPath.open(StartPath.waitForNext(home, 5000));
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
    public void speakersBrowseSearchAndDetails() throws Exception {
        Activity home = StartPath.loadEvent(0);
        waitForSchedule();
        Navigator.openPresenterSearchOptional(home, null);
        PresenterSearchActivity speakers = (PresenterSearchActivity) StartPath.open(StartPath.waitForNext(home, 5000));
        StartPath.waitUntil("speakers", 15000, () -> speakers.presenters != null && speakers.presenters.size() == 3);
        assertEquals("Carvalho-Morrow", ((PresenterData) speakers.presenters.get(0)).getLn());

        ((EditText) speakers.findViewById(R.id.search_box)).setText("eastgate");
        StartPath.waitUntil("found speaker", 15000, () -> speakers.presenters.size() == 1);
        PresenterData renn = (PresenterData) speakers.presenters.get(0);
        assertEquals("Renn", renn.getLn());

        Navigator.openPresenter(speakers, renn.getId());
        PresenterDetailsActivity details = (PresenterDetailsActivity) StartPath.open(StartPath.waitForNext(speakers, 5000));
        List<String> shown = StartPath.texts(details.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Tobias Renn, PhD", "Eastgate Imaging Institute", "W-02 - Low-Dose Imaging in Coastal Practice")));
    }

    @Test
    public void sessionDetailsAndBookmark() throws Exception {
        Activity home = StartPath.loadEvent(0);
        waitForSchedule();
        Navigator.openSessionOrPresentationBrowse(home, new Bundle(), true, true, false);
        SessionBrowseByDateWithFilterActivity browse = (SessionBrowseByDateWithFilterActivity) StartPath.open(StartPath.waitForNext(home, 5000));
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
        Activity home = StartPath.loadEvent(0);
        waitForSchedule();
        home.startActivity(new Intent(home, MyScheduleSearchActivity.class));
        MyScheduleSearchActivity schedule = (MyScheduleSearchActivity) StartPath.open(StartPath.waitForNext(home, 5000));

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
        Activity home = StartPath.loadEvent(0);
        waitForSchedule();
        home.startActivity(new Intent(home, GlanceActivity.class));
        GlanceActivity glance = (GlanceActivity) StartPath.open(StartPath.waitForNext(home, 5000));
        StartPath.waitUntil("glance events", 15000, () -> glance.glanceEvents.size() == 4);
        assertEquals(List.of("Tuesday, May 12", "Wednesday, May 13", "Thursday, May 14"), new ArrayList<>(glance.dates));
        GlanceEvent workshop = glance.glanceEvents.get(1);
        assertEquals("W-02. Low-Dose Imaging in Coastal Practice", workshop.name);
        assertEquals("Room 204", workshop.leftLabel);
        assertEquals("11:00 AM", workshop.startHour);
        assertTrue(StartPath.texts(glance.getWindow().getDecorView()).contains("Tuesday, May 12"));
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
        assertEquals(3, EventDbHelper.getInstance(slides).daoFor(NotesData.class).queryForAll().size());

        slides.findViewById(R.id.slide_tools_button).performClick();
        slides.penButton.performClick();
        long now = SystemClock.uptimeMillis();
        slides.imageView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        slides.imageView.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 200, 150, 0));
        slides.imageView.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 300, 200, 0));
        slides.viewPager.setCurrentItem(1);
        StartPath.waitUntil("stored stroke", 10000, () -> {
            try {
                return !EventDbHelper.getInstance(slides).daoFor(CoordsData.class).queryForAll().isEmpty();
            } catch (java.sql.SQLException e) {
                throw new IllegalStateException(e);
            }
        });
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
