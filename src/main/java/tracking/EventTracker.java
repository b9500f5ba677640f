/*
 * Builds a fresh ReportingData on each call and hands it straight to
 * Navigator.submitReportingData, so nothing is kept between calls and calls may come in any order.
 */
package tracking;

import app.navigation.Navigator;

import com.velnevio.mydefaultpname.reporting.ReportingData;

/**
 * Records that a numbered step happened in an event (3: the basic profile was posted), as a
 * reporting record that goes out with the event's usage log.
 */
public final class EventTracker {

    private EventTracker() {
    }

    public static void record(int kind, String eventId) {
        ReportingData data = new ReportingData();
        data.setAppEventID(eventId);
        data.setDataId(String.valueOf(kind));
        data.setDataType("EventTracker");
        // Integer division gives whole seconds: 1234567 ms becomes "1234".
        data.extraData = "" + System.currentTimeMillis() / 1000L;
        Navigator.submitReportingData(data);
    }
}
