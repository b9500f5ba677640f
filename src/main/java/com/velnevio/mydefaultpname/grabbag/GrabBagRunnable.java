/*
 * Carries one deferred action for GrabBagActivity, chosen by mode: for mode 0 the payload is an
 * int array of scroll offsets, and for any other mode it is a GrabBagUpdateEvent.
 */
package com.velnevio.mydefaultpname.grabbag;

import widgetevents.GrabBagUpdateEvent;

public final class GrabBagRunnable implements Runnable {

	public final int mode;
	public final GrabBagActivity activity;
	public final Object payload;
	
	public GrabBagRunnable(GrabBagActivity activity, Object payload, int mode) {
		this.mode = mode;
		this.payload = payload;
		this.activity = activity;
	}

	@Override
	public final void run() {
		
		// mode 0 restores the scroll position, any other mode reloads the grid of an updated widget
		switch(mode) {
		
			case 0:
				
				activity.scrollView.scrollTo(((int[])payload)[0], ((int[])payload)[1]);
				
				break;
				
			default:
		
				// Events for other widget ids are ignored, so only the grab bag on screen reloads.
				if (((GrabBagUpdateEvent)payload).widgetId.equals(activity.grabBagWidgetId)) {
					activity.tiledWall.removeAllViews();
					activity.loadGrabBagGrid(((GrabBagUpdateEvent)payload).widgetId);
				}
				
		}
		
	}
}
