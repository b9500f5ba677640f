/*
 * Loads the presentations for the glance screen off the main thread and fills the activity's
 * GlanceView with them. onPreExecute shows the loading indicator and hides the content.
 * doInBackground reads the room and build-code filters from the config, lets the activity's extras
 * override them, queries presentations, and turns each one into a GlanceEvent with hour and day
 * labels, while also appending date labels to activity.dates. onPostExecute then builds the
 * per-day hour spans, the room set, the per-room bounds and the hourly time slots on the view. It
 * finally shows the view, wires the day picker and posts a scroll to the current time.
 */
package com.velnevio.mydefaultpname.glance;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.presentations.GlanceDataLoader;
import com.velnevio.mydefaultpname.presentations.PresentationData;

import app.glance.GlanceDayAdapter;
import app.glance.GlanceEvent;
import app.glance.GlanceEventBounds;
import app.glance.GlanceStart;
import app.glance.TimeSpan;

import util.StringUtils;

import io.getstream.chat.android.offline.repository.domain.message.internal.PresentationQuery;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class GlanceLoadTask extends AsyncTask<Void, Void, List<GlanceEvent>> {
    public final GlanceActivity activity;

    public GlanceLoadTask(final GlanceActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onPreExecute() {
        // Runs on the main thread before the background work, so the loading indicator is visible
        // for the whole query.
        this.activity.loading.setVisibility(View.VISIBLE);
        this.activity.glanceView.setVisibility(View.GONE);
        this.activity.dateRecycler.setVisibility(View.GONE);
        this.activity.spacer.setVisibility(View.GONE);
    }

    @Override
    public final List<GlanceEvent> doInBackground(final Void... voids) {

        final GlanceDataLoader dataLoader = new GlanceDataLoader(activity.getApplicationContext(), activity.getEventInfo());
        Bundle extra = activity.extras;

        // Define filters
        activity.config = EventScribeApplication.getConfigInfo();
        String roomFilter = activity.config.getGlanceRooms();
        // An extra overrides the configured value only when its key is present. An empty string in
        // the extras therefore switches the filter off.
        if (extra != null && (!extra.isEmpty()) && extra.containsKey("roomFilter")) {
            roomFilter = extra.getString("roomFilter");
        }

        // This becomes true whenever any room filter text is set, and onPostExecute later copies
        // it onto the view.
        activity.roomFiltered = !roomFilter.isEmpty();

        activity.config = EventScribeApplication.getConfigInfo();
        String buildCodeFilter = activity.config.getGlanceBuildCodeFilter();
        if (extra != null && (!extra.isEmpty()) && extra.containsKey("buildCodeFilter")) {
            buildCodeFilter = extra.getString("buildCodeFilter");
        }

        // Query for events
        PresentationQuery presentationQuery = new PresentationQuery();
        presentationQuery.eventId = activity.getEventInfo().getEventId();
        presentationQuery.dataLoader = dataLoader;
        if (StringUtils.isNotEmpty(roomFilter)) {
            // Filters are joined with "@@@", so "A@@@B" becomes the list [A, B]. An empty filter
            // leaves the query field unset, so results are not restricted on that field.
            presentationQuery.rooms = Arrays.asList(roomFilter.split("@@@"));
        }
        if (StringUtils.isNotEmpty(buildCodeFilter)) {
            presentationQuery.buildCodes = Arrays.asList(buildCodeFilter.split("@@@"));
        }
        // The result is kept on the activity, and its order fixes the order of glanceEvents and of
        // the appended dates.
        activity.presentations = presentationQuery.select(2).list();

        List<GlanceEvent> glanceEvents = new ArrayList<GlanceEvent>(activity.presentations.size());
        Calendar cal = Calendar.getInstance();
        int limit = activity.presentations.size();
        for (int i = 0; i < limit; i++) {
            PresentationData data = activity.presentations.get(i);

            String id = data.getId();
            String trackBgColor = data.getTrackBG();
            String trackFgColor = data.getTrackFG();
            // Display names take the form number, a dot, then the title, for example "12.
            // Keynote".
            String presentationName = data.getNumber() + ". " + data.getTitle();
            String presentationRoom = data.getRoom();
            // Raw start and end values are numeric strings passed through the activity's
            // timeConverter. Long.parseLong throws NumberFormatException on non-numeric text,
            // which ends the background work.
            long start = activity.timeConverter.convert(Long.parseLong(data.getStartUNIX()));
            long end = activity.timeConverter.convert(Long.parseLong(data.getEndUNIX()));

            boolean bookmarked = StringUtils.isTrue(data.getBookmarked());

            GlanceEvent event = new GlanceEvent();
            // The labels use the default locale. Hours format as, for example, "9:00 AM", and days
            // as the weekday name, month name and two-digit day.
            SimpleDateFormat timeFormat = event.hourFormat = new SimpleDateFormat("h:mm a", Locale.getDefault());
            SimpleDateFormat dayFormat = event.dayFormat = new SimpleDateFormat("EEEE, MMMM dd", Locale.getDefault());
            event.column = -1;
            event.id = id;
            event.isHighlighted = bookmarked;
            event.leftLabel = presentationRoom;
            event.name = presentationName;
            event.backgroundColor = trackBgColor;
            event.foregroundColor = trackFgColor;
            Calendar startCal = Calendar.getInstance();
            startCal.setTimeInMillis(start);
            event.startMillis = start;
            event.endMillis = end;
            event.startTime = startCal;
            // Labels use the start time rounded down to the full hour
            Calendar hourCal = (Calendar) startCal.clone();
            hourCal.set(Calendar.MINUTE, 0);
            // startDay later keys dayTimeSpans, so all events with the same day label share one
            // span.
            String hourLabel = event.startHour = timeFormat.format(hourCal.getTime());
            String dayLabel = event.startDay = dayFormat.format(hourCal.getTime());
            Calendar endCal = Calendar.getInstance();
            endCal.setTimeInMillis(end);
            event.endTime = endCal;
            event.glanceStart = new GlanceStart(dayLabel, hourLabel);
            glanceEvents.add(event);

            cal.setTimeInMillis(activity.timeConverter.convert(Long.parseLong(data.getStartUNIX())));
            // Appends one date label per presentation to the shared activity.dates, which
            // onPostExecute later copies into the day picker.
            activity.dates.add(activity.dateFormat.format(cal.getTime()));
        }

        return glanceEvents;
    }

    @Override
    public final void onPostExecute(final List<GlanceEvent> events) {
        if (isCancelled()) {
            return;
        }
        activity.glanceEvents = events;

        // With no events the view-building is skipped, but the view and day picker are still shown
        // below.
        if (events.size() > 0) {
            Bundle extra = activity.extras;

            // Define filters
            activity.config = EventScribeApplication.getConfigInfo();
            // The room filter is resolved the same way as in doInBackground, this time to decide
            // which rows the view gets.
            String roomFilter = activity.config.getGlanceRooms();

            if (extra != null && (!extra.isEmpty())) {
                if (extra.containsKey("roomFilter")) {
                    roomFilter = extra.getString("roomFilter");
                }
            }

            List<String> rooms = Collections.emptyList();
            if (StringUtils.isNotEmpty(roomFilter)) {
                rooms = Arrays.asList(roomFilter.split("@@@"));
            }

            GlanceView glanceView = activity.glanceView;
            List<GlanceEvent> viewEvents = activity.glanceEvents;
            boolean roomFiltered = activity.roomFiltered;
            ArrayList<GlanceStart> timeSlots = glanceView.timeSlots;
            Calendar calendar = glanceView.calendar;
            LinkedHashMap<String, TimeSpan> dayTimeSpans = glanceView.dayTimeSpans;
            HashMap<String, List<GlanceEventBounds>> roomEvents = glanceView.roomEvents;
            Set<String> viewRooms = glanceView.rooms;
            glanceView.events = viewEvents;
            glanceView.roomFiltered = roomFiltered;
            // With a filter, the rows come from the filter text even for rooms without events.
            // Otherwise each event's room is added in the loop.
            if (rooms.size() > 0) {
                viewRooms.addAll(rooms);
            }
            for (int i = 0; i < viewEvents.size(); i++) {
                GlanceEvent event = viewEvents.get(i);
                String day = event.startDay;
                String room = event.leftLabel;
                long end = event.endMillis;
                // The first event of a day sets the span's start to its hour floor and its end to
                // its rounded-up end. Later events of that day only push the end out. For example,
                // 9:30–10:15 gives a span of 9:00–11:00, and a later event from 10:00 to 11:45
                // extends it to 9:00–12:00.
                if (dayTimeSpans.get(day) == null) {
                    calendar.setTimeInMillis(event.startMillis);
                    calendar.set(Calendar.MINUTE, 0);
                    long dayStart = calendar.getTimeInMillis();
                    // Round the end up to the next full hour
                    calendar.setTimeInMillis(end);
                    // Only a nonzero minute rounds up, so an end at 10:00 stays at 10:00.
                    if (calendar.get(Calendar.MINUTE) > 0) {
                        calendar.add(Calendar.HOUR, 1);
                        calendar.set(Calendar.MINUTE, 0);
                    }
                    long dayEnd = calendar.getTimeInMillis();
                    dayTimeSpans.put(day, new TimeSpan(dayStart, dayEnd));
                } else {
                    TimeSpan span = dayTimeSpans.get(day);
                    calendar.setTimeInMillis(end);
                    if (calendar.get(Calendar.MINUTE) > 0) {
                        calendar.add(Calendar.HOUR, 1);
                        calendar.set(Calendar.MINUTE, 0);
                    }
                    long eventEnd = calendar.getTimeInMillis();
                    long spanEnd = span.endUnix;
                    if (eventEnd >= spanEnd) {
                        spanEnd = eventEnd;
                    }
                    long spanStart = span.startUnix;
                    dayTimeSpans.put(day, new TimeSpan(spanStart, spanEnd));
                }
                if (rooms.size() == 0) {
                    viewRooms.add(room);
                }
                List<GlanceEventBounds> roomBounds;
                if (roomEvents.containsKey(room)) {
                    roomBounds = roomEvents.get(room);
                } else {
                    roomBounds = new ArrayList<GlanceEventBounds>();
                    roomEvents.put(room, roomBounds);
                }
                // Two separate bounds objects are created: one in the view's flat list, and one in
                // the per-room list that tap handling scans.
                glanceView.eventBounds.add(new GlanceEventBounds(event));
                roomBounds.add(new GlanceEventBounds(event));
            }
            // One time slot per hour of each day's span
            for (Map.Entry<String, TimeSpan> entry : dayTimeSpans.entrySet()) {
                // Whole hours are truncated from the span. A 9:00–12:00 span yields three slots at
                // 9, 10 and 11. Because dayTimeSpans is a LinkedHashMap, days are visited in the
                // order they first appeared.
                int hours = (int) TimeUnit.MILLISECONDS.toHours(entry.getValue().endUnix - entry.getValue().startUnix);
                calendar.setTimeInMillis(entry.getValue().startUnix);
                for (int hour = 0; hour < hours; hour++) {
                    long slotTime = calendar.getTimeInMillis();
                    timeSlots.add(new GlanceStart(slotTime));
                    calendar.add(Calendar.HOUR, 1);
                }
            }
            // roomCount sets the content height that the fling bounds also use.
            glanceView.roomCount = viewRooms.size();
            glanceView.timeSlotCount = timeSlots.size();
            glanceView.invalidate();
        }

        // Show the loaded view
        activity.loading.setVisibility(View.GONE);
        activity.glanceView.setVisibility(View.VISIBLE);
        // The click listener is attached only after loading, so taps before then reach no
        // listener.
        activity.glanceView.eventClickListener = new GlanceActivity.GlanceClickListener(activity);
        activity.dateRecycler.setVisibility(View.VISIBLE);

        // This copy is shared by the adapter and the date-select listener, so both see the same
        // list.
        ArrayList<String> dates = new ArrayList<String>(activity.dates.size());
        dates.addAll(activity.dates);

        GlanceDayAdapter dayAdapter = new GlanceDayAdapter();
        dayAdapter.days = dates;
        dayAdapter.selectedPosition = activity.selectedDateIndex;
        dayAdapter.notifyDataSetChanged();
        activity.dateAdapter = dayAdapter;

        activity.dateRecycler.setAdapter(dayAdapter);
        activity.dateAdapter.listener = new GlanceDateSelectListener(activity, dates);

        activity.spacer.setVisibility(View.VISIBLE);

        // Posting defers the scroll to a later main-thread message, after the visibility changes
        // and the invalidate above.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                activity.glanceView.scrollToCurrentTime();
            }
        });
    }
}
