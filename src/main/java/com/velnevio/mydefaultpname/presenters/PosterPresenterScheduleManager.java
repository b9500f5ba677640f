/*
 * Plugs PosterPresenterScheduleData into ConferenceMediaBase through getDao and getIdColumn, and
 * adds one query, findByPosterPid, which getSchedulesForPresenter forwards to.
 */
package com.velnevio.mydefaultpname.presenters;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.conference.Conference;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

import app.conference.download.ConferenceMediaBase;
import app.database.EventDbHelper;

/**
 * Which presenters present which poster (PosterPresenterScheduleData rows: the poster's harvester
 * id, the speaker's, and the order) for a conference.
 */
public class PosterPresenterScheduleManager extends ConferenceMediaBase {

	public final Dao scheduleDao;

	public PosterPresenterScheduleManager(Context context, Conference conference) {
		super(context, conference);
		scheduleDao = ((EventDbHelper) b).daoFor(PosterPresenterScheduleData.class);
	}

	@Override
	public Dao getDao() {
		return scheduleDao;
	}

	@Override
	public String getIdColumn() {
		return "id";
	}

	/** The presenter rows of a poster of this event, in their order. */
	public List<PosterPresenterScheduleData> findByPosterPid(String posterPid) {
		try {
			// Rows must match both the given harvestPID and this conference's event id, so other
			// events' rows are left out. sortOrder is text, so the cast makes the order numeric:
			// "2" comes before "10", where text order would put "10" first.
			return scheduleDao.queryBuilder().orderByRaw("CAST(sortOrder AS INTEGER)").where()
					.eq("harvestPID", posterPid).and().eq("appEventID", conference.getEventId()).query();
		} catch (SQLException e) {
			e.printStackTrace();
			// A failed query prints the stack trace and yields an empty list, never null.
			return Collections.emptyList();
		}
	}

	/** The presenter rows of the poster with this harvester id (a poster speaker's screen asks by poster). */
	public List<PosterPresenterScheduleData> getSchedulesForPresenter(String posterPid) {
		return findByPosterPid(posterPid);
	}
}
