/*
 * bindValue shows the row's session name and clears the text for null. The view is visible only
 * when StringUtils.isNotEmpty accepts the name. The view must be a TextView and the item a
 * PresentationData, and bound does nothing.
 */
package com.velnevio.mydefaultpname.sessions;

import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.presentations.PresentationData;

import app.ui3.ViewBinder;
import util.StringUtils;

/**
 * The text before a row's title when the event has super sessions (the list's sections): the
 * session of the super session that the presentation belongs to; hidden without one.
 */
public final class SideIndexFragment implements ViewBinder {

	@Override
	public void bindValue(View view, Object item, int position) {
		String session = ((PresentationData) item).getSessionName();
		TextView text = (TextView) view;
		text.setText(session == null ? "" : session);
		text.setVisibility(StringUtils.isNotEmpty(session) ? View.VISIBLE : View.GONE);
	}

	@Override
	public void bound(View view) {
	}
}
