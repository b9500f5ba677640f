/*
 * Holds the target screen as a plain Object plus a mode. On each check change it casts the screen
 * to the type the mode names, stores the checked button's tag in that screen's field and reruns
 * its filter. The screen passed in must therefore match the mode.
 */
package com.velnevio.mydefaultpname.account;

import android.view.View;
import android.widget.RadioGroup;

import com.velnevio.mydefaultpname.PresentationSearchActivity;
import com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity;
import com.velnevio.mydefaultpname.posters.PosterSearchActivity;
import com.velnevio.mydefaultpname.sessions.SessionBrowseByDateWithFilterActivity;
import com.velnevio.mydefaultpname.todos.TodoSearchActivity;

/**
 * A tap on a list screen's filter bar: the checked button's tag (the entry's key) becomes the
 * screen's filter value and the list is filtered again with the current search text. mode says
 * which screen: 1 the poster days, 2 the session days, 4 the presentation days, 5 the to-do
 * status, 6 the feed days.
 */
public final class AccountDateFilterListener implements RadioGroup.OnCheckedChangeListener {

	/**
	 * Typed Object so one class serves all five screens; a screen that does not match the mode
	 * throws ClassCastException on the first change.
	 */
	public final Object activity;
	public final int mode;

	public AccountDateFilterListener(Object activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		View checked = group.findViewById(checkedId);
		// Unchecking (checkedId -1) reaches no button and changes nothing.
		if (checked == null) {
			return;
		}
		// The tag must be a String; a button without a tag sets the filter value to null.
		String value = (String) checked.getTag();
		switch (mode) {
			case 1: {
				PosterSearchActivity screen = (PosterSearchActivity) activity;
				screen.selectedDay = value;
				screen.runFilter(screen.filterQuery);
				break;
			}
			case 2: {
				SessionBrowseByDateWithFilterActivity screen = (SessionBrowseByDateWithFilterActivity) activity;
				screen.selectedDate = value;
				screen.runFilter(screen.filterQuery);
				break;
			}
			case 4: {
				PresentationSearchActivity screen = (PresentationSearchActivity) activity;
				screen.params.date = value;
				// The presentation screen reruns its search with its own search filter instead of
				// a stored query.
				screen.runSearch(screen.getSearchFilter());
				break;
			}
			case 5: {
				TodoSearchActivity screen = (TodoSearchActivity) activity;
				screen.filterStatus = value;
				screen.runFilter(screen.filterQuery);
				break;
			}
			// Mode 6 and every unlisted mode, such as 3, land here and treat the screen as the
			// feed.
			default: {
				FeedSearchActivity screen = (FeedSearchActivity) activity;
				screen.selectedDate = value;
				screen.runFilter(screen.filterQuery);
				break;
			}
		}
	}
}
