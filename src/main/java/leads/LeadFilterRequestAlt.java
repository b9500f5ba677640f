/*
 * Turns a visited booth into one pending sync record, stores it through the share task, then
 * starts a sync run for that record from the application instance.
 */
package leads;

import android.text.TextUtils;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.sync.SyncData;

import java.util.ArrayList;
import java.util.List;

import app.dispatch.EntityDao;
import app.navigation.Navigator;
import sharing.AccountShareTask;

/**
 * Sends a booth visit to the server: an "ExhibitorVisit" sync record (event, client, booth,
 * account key and account, joined with "@@@"), queued through the share task and sent as the
 * exhibitor tracking update. A booth that is no longer marked visited has no visit to send.
 */
public final class LeadFilterRequestAlt {
    public final AccountShareTask shareTask;
    public final EntityDao paramDao;
    public final AccountDetails account;

    public LeadFilterRequestAlt(AccountShareTask shareTask, EntityDao paramDao, AccountDetails account) {
        this.shareTask = shareTask;
        this.paramDao = paramDao;
        this.account = account;
    }

    public void saveVisit(BoothData booth) {
        if (!booth.isVisited()) {
            return;
        }
        SyncData data = new SyncData();
        // The record's id is the booth id, and its type names the update it carries.
        data.setDataId(booth.getBoothID());
        data.setDataType("ExhibitorVisit");
        data.setAppClientID(booth.getAppClientID());
        data.setAppEventID(booth.getAppEventID());
        // With event E1, client C7 and booth B3, the post data starts "E1@@@C7@@@B3@@@" and ends
        // with the account key, "@@@" and the account id.
        List<String> values = new ArrayList<>();
        values.add(booth.getAppEventID());
        values.add(booth.getAppClientID());
        values.add(booth.getBoothID());
        values.add(account.getAccountKey());
        values.add(account.getAccountID());
        data.setPostData(TextUtils.join("@@@", values));
        // Marked "0", not yet synced, before it is saved and sent.
        data.setSynced("0");
        shareTask.save(data);
        // Saved before the run starts. Both callbacks are passed as null, so this method learns
        // nothing of how the sync ends.
        Navigator.runSync(EventScribeApplication.instance, data, null, null);
    }
}
