/*
 * Merges a freshly parsed list of attendees into the local database for one event, then deletes
 * stored attendees of that event that are missing from the list. Each fresh record is stamped with
 * the conference's client and event IDs, keeps the bookmark of any stored copy with the same ID,
 * and is saved. It runs as a Callable that always returns null, and SQL errors reach the caller.
 */
package app.attendee;

import com.velnevio.mydefaultpname.account.AccountXmlHandler;
import com.velnevio.mydefaultpname.attendees.AttendeeData;
import com.velnevio.mydefaultpname.conference.Conference;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class AttendeeSyncTask implements Callable<Object> {

    public final AccountXmlHandler input;

    public AttendeeSyncTask(final AccountXmlHandler handler) {

        input = handler;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Object call() throws SQLException {

        final List<Object> attendeeIds = new ArrayList<Object>();
        final AccountXmlHandler handler = input;
        final ArrayList<AttendeeData> collected = (ArrayList<AttendeeData>) handler.collected;
        final Conference conference = handler.conference;

        for (final AttendeeData freshData : collected) {

            // The IDs gathered here feed the notIn filter below, so every attendee saved in this
            // loop is spared from deletion.
            attendeeIds.add(freshData.getAttendeeID());
            // Stamping the client and event IDs before saving is what lets the delete query below
            // find this event's rows.
            freshData.setAppClientID(conference.getClientId());
            freshData.setAppEventID(conference.getEventId());

            final Dao holder = (Dao) handler.dao;
            final AttendeeData existingData = (AttendeeData) holder.queryForSameId(freshData);

            // Keep the bookmark state of an attendee that is already stored
            if (existingData != null) {

                freshData.setBookmarked(existingData.getBookmarked());
            }

            // ORMLite's createOrUpdate inserts when no row has this record's ID and updates the
            // row otherwise.
            holder.createOrUpdate(freshData);
        }

        // Remove stored attendees of this event that are no longer in the fresh list
        final Dao dao = (Dao) handler.dao;
        final QueryBuilder builder = dao.queryBuilder();

        builder.where()
            .eq("appClientID", conference.getClientId())
            .and()
            .eq("appEventID", conference.getEventId())
            .and()
            .notIn("attendeeID", attendeeIds);

        // Example: stored IDs 1, 2, 3 and fresh IDs 2, 3, 4 leave 2 and 3 updated, add 4 and
        // delete 1.
        final List attendeesToDelete = dao.query(builder.prepare());
        dao.delete(attendeesToDelete);
        return null;
    }
}
