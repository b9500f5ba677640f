/*
 * Binds the base DAO class to the stored HomeScreenGrid rows, so HomeScreenSyncTask can hand it a
 * QueryParams and cast the returned elements to HomeScreenGrid.
 */
package app.dispatch;

import android.content.Context;

import app.database.EventDbHelper;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.j256.ormlite.dao.Dao;

public final class HomeScreenGridLoader extends androidx.media3.common.BaseDao {
    public final Dao dao;

    public HomeScreenGridLoader(Context context) {
        super(2);
        // The DAO is taken once from the EventDbHelper instance for the given context and reused
        // for every later call.
        this.dao = EventDbHelper.getInstance(context).daoFor(HomeScreenGrid.class);
    }

    // DAO the queries run against
    @Override
    public final Dao k() {
        return this.dao;
    }

    // name of the id column
    @Override
    public final String l() {
        return "id";
    }
}
