/*
 * Holds the activity strongly and does all its work on whatever thread calls run, the grid read
 * included; removing, building and menu setup happen in that order every time.
 */
package com.velnevio.mydefaultpname.home;

/**
 * Rebuilds the brick wall after its grid was downloaded again: the old tiles are removed first so
 * that rows are not doubled, then the stored grid is built with its secondary menu.
 */
public final class RefreshRunnable implements Runnable {

	public final BrickWallActivity activity;

	public RefreshRunnable(BrickWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.isDestroyed() || activity.isFinishing()) {
			return;
		}
		activity.brickwall.removeAllViews();
		HomeScreenGrid grid = BrickWallActivity.fetchGrid(activity);
		BrickWallActivity.setupGrid(activity, grid);
		activity.applySecondaryMenu(grid);
	}
}
