/*
 * Stamps each SyncData with the conference's client and event ids, marks it unsent and stores it
 * through a SyncDataDao built from the task's context. save and add both just call saveSyncData.
 */
package sharing;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.sync.SyncData;

import gc.SyncDataDao;

/**
 * Queues the sync records of one event: a record is stored with the event's client and event ids
 * and "synced" "0", and the sync sends it later (callers usually start that right away through
 * Navigator.runSync).
 */
public class AccountShareTask {

	public final Context context;
	public final Conference conference;
	public final SyncDataDao syncDataDao;

	public AccountShareTask(Context context, Conference conference) {
		this.context = context;
		this.conference = conference;
		this.syncDataDao = new SyncDataDao(context);
	}

	public void saveSyncData(SyncData data) {
		// Without a conference the record keeps whatever ids it already has.
		if (conference != null) {
			data.setAppClientID(conference.getClientId());
			data.setAppEventID(conference.getEventId());
		}
		data.setSynced("0");
		syncDataDao.create(data);
	}

	public void save(SyncData data) {
		saveSyncData(data);
	}

	public void add(SyncData data) {
		saveSyncData(data);
	}
}
