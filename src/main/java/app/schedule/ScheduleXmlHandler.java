/*
 * Turns SAX callbacks into four lists of records: an opening record tag creates the record and
 * raises its flag, a child end tag hands the collected text to setField with the open record, and
 * the closing record tag adds it to its list. The closing scheduleInformation stores all four
 * lists, the schedule links first.
 */
package app.schedule;

import android.content.Context;

import app.dispatch.EntityDao;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.courses.CourseData;
import com.velnevio.mydefaultpname.schedules.ScheduleData;
import com.velnevio.mydefaultpname.sessions.SessionData;
import com.velnevio.mydefaultpname.tracks.TrackData;

import java.util.ArrayList;

import org.xml.sax.Attributes;

import parsing.BaseXmlHandler;

/**
 * SAX handler for the schedule feed (scheduleInformation): the presenter-to-presentation links
 * (scheduleData), courses, sessions and tracks. The links are saved through ScheduleSaveTask,
 * which also asks for the slides of changed links; courses, sessions and tracks replace the
 * event's stored rows when the feed closes.
 */
public final class ScheduleXmlHandler extends BaseXmlHandler {

    /**
     * Mark which record is open; endElement checks them in the order schedule, course, session,
     * track.
     */
    public boolean inSchedule;
    public boolean inCourse;
    public boolean inSession;
    public boolean inTrack;
    public ArrayList<ScheduleData> scheduleList;
    public ArrayList<CourseData> courseList;
    public ArrayList<SessionData> sessionList;
    public ArrayList<TrackData> trackList;
    /**
     * The record being filled; it stays set after its closing tag, so only the flags decide where
     * text goes.
     */
    public ScheduleData schedule;
    public CourseData course;
    public SessionData session;
    public TrackData track;

    public ScheduleXmlHandler(Context context, Conference conference) {
        super(context, conference);
    }

    @Override
    public void startDocument() {
        super.startDocument();
        // New lists per document, so a reused handler starts empty.
        scheduleList = new ArrayList<>();
        courseList = new ArrayList<>();
        sessionList = new ArrayList<>();
        trackList = new ArrayList<>();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Each element's text starts from an empty buffer.
        buffer.setLength(0);
        if (localName.equals("scheduleData")) {
            inSchedule = true;
            schedule = newRecord(new ScheduleData());
        } else if (localName.equals("courseData")) {
            inCourse = true;
            course = newRecord(new CourseData());
        } else if (localName.equals("sessionData")) {
            inSession = true;
            session = newRecord(new SessionData());
        } else if (localName.equals("trackData")) {
            inTrack = true;
            track = newRecord(new TrackData());
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        // Taken at every end tag, whether or not it is used.
        String text = takeText();
        if (localName.equals("scheduleInformation")) {
            EntityDao scheduleStore = new EntityDao(context, 2);
            try {
                // ORMLite's callBatchTasks runs the whole save as one batch; any failure is
                // rethrown as IllegalStateException, which stops the parse before courses,
                // sessions and tracks are replaced.
                scheduleStore.dao.callBatchTasks(new ScheduleSaveTask(scheduleStore, scheduleList));
            } catch (Exception e) {
                throw new IllegalStateException("Unable to store the schedule", e);
            }
            replaceEventRows(CourseData.class, courseList);
            replaceEventRows(SessionData.class, sessionList);
            replaceEventRows(TrackData.class, trackList);
        } else if (localName.equals("scheduleData")) {
            // The flag drops before the record is added, so later child tags no longer write into
            // it.
            inSchedule = false;
            scheduleList.add(schedule);
        } else if (localName.equals("courseData")) {
            inCourse = false;
            courseList.add(course);
        } else if (localName.equals("sessionData")) {
            inSession = false;
            sessionList.add(session);
        } else if (localName.equals("trackData")) {
            inTrack = false;
            trackList.add(track);
        } else if (inSchedule) {
            setField(schedule, localName, text);
        } else if (inCourse) {
            setField(course, localName, text);
        } else if (inSession) {
            setField(session, localName, text);
        } else if (inTrack) {
            setField(track, localName, text);
        }
    }
}
