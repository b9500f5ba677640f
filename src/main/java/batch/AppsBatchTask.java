/*
 * Replaces the whole stored app table with the given list: every row is removed with an unfiltered
 * delete, then each app is inserted in list order.
 */
package batch;

import app.dispatch.EntityDao;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.janus.apps.JanusAppData;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stores the app list of the super container in place of the stored one: the list is the whole
 * set of apps, so an app it no longer names is gone afterwards.
 */
public final class AppsBatchTask implements Callable<Object> {

    public final EntityDao appStore;
    public final List<JanusAppData> apps;

    public AppsBatchTask(EntityDao appStore, List<JanusAppData> apps) {
        this.appStore = appStore;
        this.apps = apps;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object call() throws SQLException {
        Dao dao = appStore.dao;
        // A delete builder with no where clause removes every row in the table.
        dao.deleteBuilder().delete();
        for (JanusAppData app : apps) {
            // An empty list leaves the table empty, and a SQLException from any insert propagates
            // out of call at the row that failed.
            dao.create(app);
        }
        return null;
    }
}
