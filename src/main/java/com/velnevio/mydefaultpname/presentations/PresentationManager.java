/*
 * Carries the loader to the favorite built in PresentationFactory's mode 0 step and holds no logic
 * of its own.
 */
package com.velnevio.mydefaultpname.presentations;

/**
 * Where a list's presentation favorites are stored: the presentations table that the list was
 * read from.
 */
public final class PresentationManager {

	public final GlanceDataLoader presentationDao;

	public PresentationManager(GlanceDataLoader presentationDao) {
		this.presentationDao = presentationDao;
	}
}
