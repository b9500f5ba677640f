/*
 * bindValue reads one PresentationData, which stands either for a presentation or for a whole
 * session, and picks the formatter by whether getId is null. The view must be a TextView. Each
 * formatter receives the number first and the text second.
 */
package com.velnevio.mydefaultpname.sessions;

import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.presentations.PresNumberFormatter;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;

import androidx.room.SessionNumberFormatter;
import app.ui3.ViewBinder;

/**
 * A session browser row's title: a presentation's title with its number (the event's
 * presentation number format), or for a session row (no presentation id) the session's name with
 * its number (the session number format).
 */
public final class SessionDataSource implements ViewBinder {

	public final SessionNumberFormatter sessionNumberFormatter;
	public final PresNumberFormatter numberFormatter;
	/** The presentation settings of the event the list was built for. */
	public final PresentationSettings settings;

	public SessionDataSource(SessionNumberFormatter sessionNumberFormatter, PresNumberFormatter numberFormatter,
			PresentationSettings settings) {
		this.sessionNumberFormatter = sessionNumberFormatter;
		this.numberFormatter = numberFormatter;
		this.settings = settings;
	}

	@Override
	public void bindValue(View view, Object item, int position) {
		PresentationData presentation = (PresentationData) item;
		// This is the same id test as RowBinder uses, so a row's title and its bookmark agree on
		// whether the row is a session.
		String title = presentation.getId() == null
				? sessionNumberFormatter.format(presentation.getSessionNumber(), presentation.getSessionName())
				: numberFormatter.format(presentation.getNumber(), presentation.getTitle());
		((TextView) view).setText(title);
	}

	@Override
	public void bound(View view) {
	}
}
