/*
 * Built by PresentationFactory's mode 0 step from the context and share task of the mode 3 step;
 * it only holds them and does no work itself.
 */
package com.velnevio.mydefaultpname.presentations;

import android.content.Context;

import sharing.AccountShareTask;

/**
 * How a list's presentation favorites reach the server: the event's sync record queue and the
 * context that the sync runs in.
 */
public final class PresentationSync {

	public final Context context;
	public final AccountShareTask syncDataManager;

	public PresentationSync(Context context, AccountShareTask syncDataManager) {
		this.context = context;
		this.syncDataManager = syncDataManager;
	}
}
