/*
 * Moves the glance grid to the day tapped in the day bar and records its index in the activity and
 * in the day adapter.
 */
package com.velnevio.mydefaultpname.glance;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import app.ui3.ItemClickListener;

/**
 * A day of the glance day bar is tapped: it becomes the selected day and the grid scrolls to it.
 */
public final class GlanceDateSelectListener implements ItemClickListener {

	public final GlanceActivity activity;
	public final List<String> dates;

	public GlanceDateSelectListener(GlanceActivity activity, List<String> dates) {
		this.activity = activity;
		this.dates = dates;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A position outside the list, such as one from a stale tap, does nothing.
		if (position < 0 || position >= dates.size()) {
			return;
		}
		activity.selectedDateIndex = position;
		activity.dateAdapter.selectedPosition = position;
		// The day is passed by name, so dates must hold the same strings that key the grid's days;
		// a name with no match leaves the grid where it is.
		activity.glanceView.scrollToDay(dates.get(position));
	}
}
