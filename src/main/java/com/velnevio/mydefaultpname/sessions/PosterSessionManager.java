/*
 * Both kinds share one DAO chosen in the constructor, which getDao and getIdColumn report to
 * ConferenceMediaBase together with the matching id column. getSession queries that DAO for this
 * event's session row. It pairs the row with the first PresentationData of the same session and
 * event. getPresenterSelection queries the same DAO for a poster by presenter harvester id. A
 * SQLException ends either lookup in null.
 */
package com.velnevio.mydefaultpname.sessions;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.PresentationData;

import java.sql.SQLException;
import java.util.List;

import app.conference.download.ConferenceMediaBase;
import app.database.EventDbHelper;
import app.presenters.PresenterSelection;

/**
 * The sessions of a conference (kind 0, SessionData rows) or its posters' presenters (kind 1,
 * PosterData rows, one a presenter).
 */
public class PosterSessionManager extends ConferenceMediaBase {

	public final int kind;
	public final Dao dao;

	public PosterSessionManager(Context context, Conference conference, int kind) {
		super(context, conference);
		this.kind = kind;
		// kind picks the table once, and every later query goes to the DAO chosen here.
		dao = ((EventDbHelper) b).daoFor((Class) (kind == 0 ? SessionData.class : PosterData.class));
	}

	@Override
	public Dao getDao() {
		return dao;
	}

	@Override
	public String getIdColumn() {
		return kind == 0 ? "sessionID" : "posterID";
	}

	/** The session with this id in this event, or null. */
	public Session getSession(String sessionId) {
		if (sessionId == null) {
			return null;
		}
		try {
			List rows = dao.queryBuilder().where().eq("sessionID", sessionId).and()
					.eq("appEventID", conference.getEventId()).query();
			// With no session row for this id in this event the result is null, and no
			// presentation query runs.
			if (rows.isEmpty()) {
				return null;
			}
			Dao presentations = ((EventDbHelper) b).daoFor(PresentationData.class);
			// queryForFirst gives null when the session has no presentation here; Session accepts
			// that and falls back to its stored times.
			PresentationData presentation = (PresentationData) presentations.queryBuilder().where()
					.eq("sessionID", sessionId).and().eq("appEventID", conference.getEventId()).queryForFirst();
			return new Session((SessionData) rows.get(0), presentation);
		} catch (SQLException e) {
			return null;
		}
	}

	public Session findSession(String sessionId) {
		return getSession(sessionId);
	}

	/** The poster that the presenter with this harvester id presents, as its selection, or null. */
	public PresenterSelection getPresenterSelection(String harvesterId) {
		try {
			PosterData poster = (PosterData) dao.queryBuilder().where().eq("harvPresenterID", harvesterId).and()
					.eq("appEventID", conference.getEventId()).queryForFirst();
			return poster != null ? new PresenterSelection(poster, conference) : null;
		} catch (SQLException e) {
			return null;
		}
	}
}
