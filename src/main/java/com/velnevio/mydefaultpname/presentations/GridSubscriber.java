/*
 * Every emission, whatever its value and whatever the kind, asks the host activity to rebuild its
 * options menu, so the menu shows data that changed elsewhere.
 */
package com.velnevio.mydefaultpname.presentations;

import android.app.Activity;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Takes the unread count that the brick wall computes after refreshing the event (kind 2), or the
 * end (kind 0) or failure (kind 1) of the presentation screen's data download. The options menu
 * is rebuilt, so its badges and items show the fresh data.
 */
public final class GridSubscriber implements Consumer<Object> {

	public final Activity activity;
	public final int kind;

	public GridSubscriber(Activity activity, int kind) {
		this.activity = activity;
		this.kind = kind;
	}

	@Override
	public final void accept(Object unreadCount) {
		// Emissions can arrive after the screen has closed, so a dying activity's menu is left
		// alone.
		if (!activity.isDestroyed() && !activity.isFinishing()) {
			activity.invalidateOptionsMenu();
		}
	}
}
