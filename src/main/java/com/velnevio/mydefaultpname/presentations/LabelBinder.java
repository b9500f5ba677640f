/*
 * Each call sets both text and visibility, so a recycled row that showed a label before is cleared
 * and collapsed when the new row has none.
 */
package com.velnevio.mydefaultpname.presentations;

import android.view.View;
import android.widget.TextView;

import labels.LabelSet;
import util.StringUtils;

/**
 * Writes a row's label text into a text view, hiding the view when there is none; it carries the
 * event's label set that the list was built with.
 */
public final class LabelBinder {

	public final LabelSet labels;

	public LabelBinder(LabelSet labels) {
		this.labels = labels;
	}

	public void bindText(TextView view, String text) {
		if (StringUtils.isEmpty(text)) {
			view.setText("");
			view.setVisibility(View.GONE);
		} else {
			view.setText(text);
			view.setVisibility(View.VISIBLE);
		}
	}
}
