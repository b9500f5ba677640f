/*
 * Maps a type number to one entity table and gives a DAO over it, plus an unread count, an id
 * column name chosen by type and an insert for reports. The constructor resolves the table once;
 * all the list query overrides go through the superclass's queryList, and k exposes the resolved
 * DAO.
 */
package app.queries;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.media3.common.BaseDao;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity;
import com.velnevio.mydefaultpname.banners.BannerData;
import com.velnevio.mydefaultpname.booths.hub.ExpoScheduleData;
import com.velnevio.mydefaultpname.booths.notes.ExhibitorNotesData;
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerData;
import com.velnevio.mydefaultpname.messages.MessageData;
import com.velnevio.mydefaultpname.reporting.ReportingData;
import com.velnevio.mydefaultpname.reporting.TimeSaver;
import com.velnevio.mydefaultpname.tracks.TrackData;
import com.velnevio.mydefaultpname.presentations.QueryParams;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

import app.database.EventDbHelper;

/**
 * The DAO of one more table family, chosen by type number: 0 tracks, 1 banners, 2 the event app
 * records, 3 messages, 4 reporting records, 6 leads, 8 exhibitor notes, 9 booth speakers. The
 * one-argument constructors give the expo schedule (any context wrapper) and the time savers (the
 * application).
 */
public final class AppInfoQuery extends BaseDao {
    /** 5 for the expo schedule, 7 for the time savers; otherwise the type asked for. */
    public final int type;
    /**
     * Set once by the constructor from entityClass(type); every query here runs on it.
     */
    public Dao dao;

    public AppInfoQuery(Context context, int type) {
        super(context, 2);
        this.type = type;
        // An unknown type throws IllegalArgumentException here, so no instance is built for it.
        dao = ((EventDbHelper) b).daoFor(entityClass(type));
    }

    public AppInfoQuery(ContextWrapper context) {
        // Java picks among these one-argument constructors by the argument's static type.
        this(context, 5);
    }

    public AppInfoQuery(EventScribeApplication application) {
        this(application, 7);
    }

    private static Class entityClass(int type) {
        // Example: 4 gives ReportingData; 10 or -1 reach the default branch and throw.
        switch (type) {
            case 0:
                return TrackData.class;
            case 1:
                return BannerData.class;
            case 2:
                return AppInfo.class;
            case 3:
                return MessageData.class;
            case 4:
                return ReportingData.class;
            case 5:
                return ExpoScheduleData.class;
            case 6:
                return LeadEntity.class;
            case 7:
                return TimeSaver.class;
            case 8:
                return ExhibitorNotesData.class;
            case 9:
                return BoothSpeakerData.class;
            default:
                throw new IllegalArgumentException("Unknown table type " + type);
        }
    }

    /** The messages of the event that have not been viewed yet; 0 with no event or when the count fails. */
    public int countUnread(String eventId) {
        // No event id means no query at all.
        if (eventId == null) {
            return 0;
        }
        try {
            // Counts rows where appEventID equals eventId and viewed is null or not "1", both
            // values going in as bound arguments; example: viewed null, "0" and "1" in one event
            // count 2.
            Where where = dao.queryBuilder().where();
            where.and(where.eq("appEventID", new SelectArg(eventId)),
                    where.or(where.isNull("viewed"), where.ne("viewed", new SelectArg("1"))));
            // countOf gives a long, narrowed to int here.
            return (int) where.countOf();
        } catch (SQLException e) {
            return 0;
        }
    }

    public int count(String eventId) {
        // Applies the same unread filter, whatever table type was chosen.
        return countUnread(eventId);
    }

    // Raw lists, so that Java callers can take the rows as their entity type.
    @Override
    public List queryList(QueryParams queryParams) {
        return super.queryList(queryParams);
    }

    /**
     * v and query both return super.queryList, so all three give the same rows for the same
     * parameters.
     */
    @Override
    public List v(QueryParams queryParams) {
        return super.queryList(queryParams);
    }

    @Override
    public List query(QueryParams queryParams) {
        return super.queryList(queryParams);
    }

    @Override
    public List queryAll() {
        return super.queryAll();
    }

    @Override
    public Dao k() {
        // The DAO picked in the constructor.
        return dao;
    }

    @Override
    public String l() {
        // Example: type 0 gives "trackID", 8 gives "notesID", and 3 gives "id".
        switch (type) {
            case 0:
                return "trackID";
            case 8:
                return "notesID";
            default:
                return "id";
        }
    }

    /** Stores one reporting record (type 4); a failed insert is logged and dropped. */
    public void saveReport(ReportingData data) {
        try {
            // Inserts into whatever table the type chose.
            dao.create(data);
        } catch (java.sql.SQLException e) {
            // The exception is logged and not rethrown, so the caller cannot tell that the insert
            // failed.
            android.util.Log.e("AppInfoQuery", "Could not save the reporting record", e);
        }
    }
}
