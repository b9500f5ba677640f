/*
 * Posted to run later, run moves the activity's scrollview to x 0, y 0; it reads the scrollview
 * field when it runs, not when it is built.
 */
package com.velnevio.mydefaultpname.presentations;

/**
 * Scrolls the presentation screen back to its top once its content is laid out, so that a screen
 * filled after a refresh starts at the title.
 */
public final class ScrollRunnable implements Runnable {

	public final PresentationDisplayActivity activity;

	public ScrollRunnable(PresentationDisplayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.scrollview.scrollTo(0, 0);
	}
}
