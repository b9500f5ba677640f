/*
 * Subclasses BaseDao with kind 2, takes the AchievementData Dao from the resulting helper, and
 * exposes it through k and l, which BaseDao's query and delete builders use for every statement.
 */
package achievements;

import android.content.Context;

import androidx.media3.common.BaseDao;

import com.velnevio.mydefaultpname.tasks.achievements.AchievementData;
import com.j256.ormlite.dao.Dao;

import java.util.List;

import app.database.EventDbHelper;
import com.velnevio.mydefaultpname.presentations.QueryParams;

/**
 * Holds the achievement Dao (one row per answered task of the scavenger hunt) and names its key
 * column for the base class.
 */
public final class AchievementSaver extends BaseDao {

    public Dao dao = null;

    public AchievementSaver(final Context context) {

        super(context, 2);
        // b holds an EventDbHelper here because kind 2 is not 4; kind 4 would leave the context in
        // b and fail this cast.
        dao = ((EventDbHelper) b).daoFor(AchievementData.class);
    }

    // A raw list, so that callers can walk the rows as achievements.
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
