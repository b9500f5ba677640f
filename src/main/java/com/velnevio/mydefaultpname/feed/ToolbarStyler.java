/*
 * Styles a Toolbar with one text colour and a background colour. applyTo sets the title, inflates
 * the menu resource into the given menu, tints every item's icon and title, colours the toolbar's
 * TextView children and posts a ConferenceSyncTask to each ActionMenuView child. Inflation adds
 * items on each call, so applyTo should run once per menu.
 */
package com.velnevio.mydefaultpname.feed;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import app.tasks.ConferenceSyncTask;

public final class ToolbarStyler {

	public final int backgroundColor;
	public final int color;
	public final int menuResId;

	/** The colour of the toolbar's title and menu texts. */
	public int getTextColor() {
		return color;
	}

	/**
	 * Null until applyTo stores the toolbar it styled.
	 */
	public Toolbar toolbar;

	public final String title;

	
	public ToolbarStyler(String inputTitle, int inputMenuResid, int inputColor, int inputBackgroundColor) {
		title = inputTitle;
		menuResId = inputMenuResid;
		color = inputColor;
		backgroundColor = inputBackgroundColor;
	}

	public final void applyTo(Toolbar inputToolbar, Menu menu, MenuInflater menuInflater) {
		toolbar = inputToolbar;

		// Style the title.

		toolbar.setTitleTextColor(color);
		toolbar.setBackgroundColor(backgroundColor);
		toolbar.setTitle(title);

		// Style the icons. We need to style both the inflated menu items themselves AND their titles

		menuInflater.inflate(menuResId, menu);
		for (int n = 0; n < menu.size(); n++) {
			MenuItem item = menu.getItem(n);

			Drawable icon = item.getIcon();
			if (icon != null) {
				// mutate keeps the tint from reaching other users of the same shared drawable
				// state.
				icon.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
				item.setIcon(icon);
			}

			// This local title shadows the field; the span covers the whole text so the colour
			// holds wherever the title is drawn.
			SpannableString title = new SpannableString(item.getTitle());
			title.setSpan(new ForegroundColorSpan(color), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			item.setTitle(title);
		}

		// Style the toolbar's child views.

		for (int n = 0; n < toolbar.getChildCount(); n++) {
			View v = toolbar.getChildAt(n);
			if (v instanceof TextView) {
				((TextView) v).setTextColor(color);
			}

			if(v instanceof ActionMenuView) {
				final ActionMenuView finalV = (ActionMenuView) v;
				// The task is posted to the view's message queue instead of running at once, and
				// it receives this styler and the menu view.
				finalV.post(new ConferenceSyncTask(4, this, finalV));
			}
		}
		
	}
}
