/*
 * A ViewBinder for one TextView: bindValue builds the text from the row's times and room, then
 * sets both the text and the visibility, and bound does nothing.
 */
package com.velnevio.mydefaultpname.presentations;

import android.view.View;
import android.widget.TextView;

import app.ui3.ViewBinder;
import util.StringUtils;

/**
 * A row's subhead: its time ("9:00 AM - 10:00 AM", the session's times for a session row) and its
 * room, joined by " | "; hidden when it has neither.
 */
public final class SessionDetailHelper implements ViewBinder {

	@Override
	public void bindValue(View view, Object item, int position) {
		PresentationData presentation = (PresentationData) item;
		// A null id marks a session row, which takes the session's start and end instead of its
		// own.
		boolean sessionRow = presentation.getId() == null;
		String start = sessionRow ? presentation.getSessionStart() : presentation.getStart();
		String end = sessionRow ? presentation.getSessionEnd() : presentation.getEnd();
		StringBuilder text = new StringBuilder();
		if (StringUtils.isNotEmpty(start)) {
			text.append(start);
			// An end shows only after a start, so start "9:00 AM", no end and room "B2" give "9:00
			// AM | B2".
			if (StringUtils.isNotEmpty(end)) {
				text.append(" - ").append(end);
			}
		}
		if (StringUtils.isNotEmpty(presentation.getRoom())) {
			if (text.length() > 0) {
				text.append(" | ");
			}
			text.append(presentation.getRoom());
		}
		TextView textView = (TextView) view;
		textView.setText(text);
		// GONE rather than INVISIBLE, so an empty subhead takes no space.
		textView.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void bound(View view) {
	}
}
