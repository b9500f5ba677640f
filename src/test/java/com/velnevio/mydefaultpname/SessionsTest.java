package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.velnevio.aaomsevents.R;

import app.navigation.Navigator;

import com.velnevio.mydefaultpname.presentations.GlanceDataLoader;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.ui.PresenterDetailsActivity;
import com.velnevio.mydefaultpname.presenters.ui.PresenterSearchActivity;
import com.velnevio.mydefaultpname.sessions.SessionBrowseByDateWithFilterActivity;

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

    static List<String> titles(List<PresentationData> rows) {
        List<String> titles = new ArrayList<>();
        for (PresentationData row : rows == null ? List.<PresentationData>of() : rows) {
            titles.add(row.getTitle());
        }
        return titles;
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

    /** Waits until the event's data download has stored the sessions with their speakers' names. */
    static void waitForSchedule() throws InterruptedException {
        GlanceDataLoader loader = new GlanceDataLoader(ApplicationProvider.getApplicationContext(), EventScribeApplication.getConference());
        StartPath.waitUntil("stored sessions", 60000, () -> loader.queryAll().size() == 4);
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view that shows the text (or its nearest clickable parent). */
    static Intent tap(Activity screen, String text) throws Exception {
        View view = find(screen.getWindow().getDecorView(), text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        return StartPath.waitForNext(screen, 15000);
    }
}
