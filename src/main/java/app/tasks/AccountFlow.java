/*
 * Gives subclasses the screen and event id they work with, plus two lookups built on them: the
 * event's stored app record, queried by that id, and the database helper taken from the activity.
 */
package app.tasks;

import android.app.Activity;

import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.presentations.QueryParams;

import app.database.EventDbHelper;
import app.queries.AppInfoQuery;

/**
 * A way into an event once its account is known (ConferenceSyncTask type 0 finishes it): the
 * screen it runs on and the event whose app record it logs into.
 */
public abstract class AccountFlow {
    public final Activity activity;
    public final String eventId;

    protected AccountFlow(Activity activity, String eventId) {
        this.activity = activity;
        this.eventId = eventId;
    }

    /** The stored app record of the event; null when none is stored. */
    public AppInfo loadAppInfo() {
        QueryParams params = new QueryParams();
        params.add("eventID", eventId);
        // The query is keyed by the event id under the name "eventID"; its result is cast straight
        // to AppInfo, so a null result stays null.
        return (AppInfo) new AppInfoQuery(activity, 2).j(params);
    }

    public EventDbHelper databaseHelper() {
        return EventDbHelper.getInstance(activity);
    }
}
