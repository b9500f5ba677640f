/*
 * bindValue casts the item to PresentationData and the view to TextView, then leaves the display
 * to the shared LabelBinder. bound does nothing, so the binder keeps no state per view and one
 * instance can serve every row.
 */
package com.velnevio.mydefaultpname.sessions;

import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.presentations.LabelBinder;
import com.velnevio.mydefaultpname.presentations.PresentationData;

import app.ui3.ViewBinder;

/**
 * The text before a row's title when the list's sections are session times: the super session
 * that the presentation belongs to, if any.
 */
public final class SuperSessionBinder implements ViewBinder {

	public final LabelBinder labelBinder;

	public SuperSessionBinder(LabelBinder labelBinder) {
		this.labelBinder = labelBinder;
	}

	@Override
	public void bindValue(View view, Object item, int position) {
		labelBinder.bindText((TextView) view, ((PresentationData) item).getSuperSessionLabel());
	}

	@Override
	public void bound(View view) {
	}
}
