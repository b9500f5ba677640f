/*
 * Builds one sync record for a booth bookmark, saves it with the share task, stores six parameters
 * against it, reads the record back from the database and hands it to Navigator.runSync. Each call
 * makes a new record, so two calls queue two records.
 */
package app.sync;

import android.content.Context;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncParam;

import java.sql.SQLException;

import app.database.EventDbHelper;
import com.j256.ormlite.dao.Dao;
import app.dispatch.EntityDao;
import app.navigation.Navigator;
import sharing.AccountShareTask;

/**
 * Sends a booth's bookmark to the server: an "ExhibitorBookmark" sync record, queued through the
 * share task, whose parameters (event, account, key, booth, time in seconds and the bookmark flag)
 * are stored through paramDao and sent as the exhibitor favorite push.
 */
public final class BookmarkSync {
    public final AccountShareTask shareTask;
    public final EntityDao paramDao;
    public final AccountDetails account;

    public BookmarkSync(AccountShareTask shareTask, EntityDao paramDao, AccountDetails account) {
        this.shareTask = shareTask;
        this.paramDao = paramDao;
        this.account = account;
    }

    public void sync(BoothData booth) {
        SyncData data = new SyncData();
        data.setDataId(booth.getBoothID());
        data.setDataType("ExhibitorBookmark");
        data.setAppClientID(booth.getAppClientID());
        data.setAppEventID(booth.getAppEventID());
        data.setSynced("0");
        // Saved before its parameters; the read-back below looks the record up by the id it holds
        // after this save.
        shareTask.save(data);
        paramDao.insert(new SyncParam(data, "eventID", booth.getAppEventID()));
        paramDao.insert(new SyncParam(data, "accountID", account.getAccountID()));
        paramDao.insert(new SyncParam(data, "accountKey", account.getAccountKey()));
        paramDao.insert(new SyncParam(data, "boothID", booth.getBoothID()));
        // Seconds, truncated: 5,999 ms gives "5".
        paramDao.insert(new SyncParam(data, "date", "" + System.currentTimeMillis() / 1000L));
        // The booth's current bookmark state, "1" or "0", not a toggle.
        paramDao.insert(new SyncParam(data, "isScheduled", booth.isBookmarked() ? "1" : "0"));
        // The application context, not the caller's, is used for the lookup and the send.
        Context context = EventScribeApplication.instance;
        // Read back, so that the record carries the parameters just stored.
        SyncData stored = data;
        try {
            SyncData read = (SyncData) ((Dao) EventDbHelper.getInstance(context).daoFor(SyncData.class)).queryForId(data.getId());
            // A missing row, like a failed query, leaves the in-memory record to be sent.
            if (read != null) {
                stored = read;
            }
        } catch (SQLException e) {
            // The record stays queued and goes out with the next pending sync.
        }
        // Called only after every parameter insert has returned.
        Navigator.runSync(context, stored, null, null);
    }
}
