/*
 * Gives a generic data-access base class the ORMLite DAO for attendee records, looked up through
 * the event database helper, and the column name attendeeID to key them by.
 */
package app.attendee;

import android.content.Context;

import androidx.media3.common.BaseDao;

import com.velnevio.mydefaultpname.attendees.AttendeeData;
import com.j256.ormlite.dao.Dao;

import app.database.EventDbHelper;

public final class AttendeeDaoHolder extends BaseDao {

    public Dao dao = null;

    public AttendeeDaoHolder(final Context context) {

        super(context, 2);
        dao = ((EventDbHelper) b).daoFor(AttendeeData.class);
    }

    @Override
    public final Dao k() {

        return dao;
    }

    @Override
    public final String l() {

        return "attendeeID";
    }
}
