/*
 * The constructor passes context and 2 to BaseDao, then takes the WhoData Dao from b cast to
 * EventDbHelper. k returns that Dao, l returns "id", and queryList defers to BaseDao unchanged.
 */
package who;

import android.content.Context;

import androidx.media3.common.BaseDao;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.whoswho.WhoData;
import com.j256.ormlite.dao.Dao;

import java.util.List;

import app.database.EventDbHelper;
import com.velnevio.mydefaultpname.presentations.QueryParams;

/**
 * Holds the who's who Dao (the event's faculty directory) with the conference it serves.
 */
public final class WhoSaver extends BaseDao {

    public Dao dao = null;
    public final Conference conference;

    public WhoSaver(final Context context, final Conference conference) {

        super(context, 2);
        this.conference = conference;
        // dao is public and not final, so any later assignment to it changes what k returns.
        dao = ((EventDbHelper) b).daoFor(WhoData.class);
    }

    // A raw list, so that callers can walk the rows as who's who entries.
    @Override
    public List queryList(QueryParams queryParams) {

        return super.queryList(queryParams);
    }

    @Override
    public final Dao k() {

        return dao;
    }

    @Override
    public final String l() {

        return "id";
    }
}
