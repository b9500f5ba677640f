/*
 * Reads everything from the activity's current presentation, so the menu always reflects what the
 * screen shows. toggleFavorite runs in a fixed order: reload the row, flip the flag, save it, then
 * store a SyncData record and start the sync. The post data is taken after the flip, so the sync
 * carries the new state.
 */
package com.velnevio.mydefaultpname.presentations;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.sync.SyncData;

import java.sql.SQLException;

import app.database.EventDbHelper;
import app.navigation.Navigator;
import bookmark.Bookmarkable;

/**
 * The favorite of the presentation on the display screen, for its menu: the toggle is stored and
 * queued for sync; external favorites can be favorited, blocked ones are locked.
 */
public final class PresenterBatch implements Bookmarkable {

	public final PresentationDisplayActivity activity;

	public PresenterBatch(PresentationDisplayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void toggleFavorite() {
		Presentation presentation = activity.presentation;
		try {
			// Reload first, so that the toggle flips the saved state.
			activity.presentationDao.dao.refresh(presentation.getPresentationData());
		} catch (SQLException e) {
		}
		presentation.toggleBookmark();
		try {
			activity.presentationDao.dao.update(presentation.getPresentationData());
		} catch (SQLException e) {
		}

		Conference conference = activity.getConference();
		// The record is marked unsynced ("0") and tagged with the conference's client and event
		// ids.
		SyncData syncData = new SyncData();
		syncData.setDataId(presentation.getId());
		syncData.setDataType("PresentationData");
		syncData.setPostData(presentation.getSyncPostData());
		syncData.setAppClientID(conference.getClientId());
		syncData.setAppEventID(conference.getEventId());
		syncData.setSynced("0");
		try {
			Dao syncDao = EventDbHelper.getInstance(activity.getApplicationContext()).daoFor(SyncData.class);
			syncDao.create(syncData);
		} catch (SQLException e) {
		}
		// The new record is handed to the sync directly, as well as being stored in its table.
		Navigator.runSync(activity.getApplicationContext(), syncData, null, null);
	}

	@Override
	public boolean isLocked() {
		return activity.presentation.isBlockFav();
	}

	@Override
	public boolean isBookmarked() {
		return activity.presentation.isBookmarked();
	}

	@Override
	public boolean isFavoritable() {
		return activity.presentation.isExternalFav();
	}
}
