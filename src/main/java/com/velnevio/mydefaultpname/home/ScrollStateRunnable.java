/*
 * Keeps the activity and a two-entry array, x at index 0 and y at index 1, and applies both in one
 * scrollTo call.
 */
package com.velnevio.mydefaultpname.home;

/**
 * Scrolls the brick wall back to a saved x and y once its layout has given it a content size.
 */
public final class ScrollStateRunnable implements Runnable {

	public final BrickWallActivity activity;
	public final int[] scrollState;

	public ScrollStateRunnable(BrickWallActivity activity, int[] scrollState) {
		this.activity = activity;
		this.scrollState = scrollState;
	}

	@Override
	public final void run() {
		activity.scrollView.scrollTo(scrollState[0], scrollState[1]);
	}
}
