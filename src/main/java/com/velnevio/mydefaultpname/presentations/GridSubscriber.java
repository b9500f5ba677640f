package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.home.BrickWallActivity;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Takes the unread count that the brick wall computes after refreshing the event (kind 2). The
 * options menu is rebuilt, so its chat and notification badges show the fresh counts.
 */
public final class GridSubscriber implements Consumer<Object> {

	public final BrickWallActivity activity;
	public final int kind;

	public GridSubscriber(BrickWallActivity activity, int kind) {
		this.activity = activity;
		this.kind = kind;
	}

	@Override
	public final void accept(Object unreadCount) {
		if (!activity.isDestroyed() && !activity.isFinishing()) {
			activity.invalidateOptionsMenu();
		}
	}
}
