/*
 * Steps are chained. A mode 1 factory holds the conference and, as second, a mode 0 factory. That
 * factory holds the table loader and, as second, a mode 3 factory with the context and share task.
 * create enters at mode 1, which hands the wrapped item on to mode 0. Mode 0 reads the mode 3
 * step's fields directly and never calls its create, which would throw.
 */
package com.velnevio.mydefaultpname.presentations;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;

import app.dispatch3.ViewModelProviderImpl;
import bookmark.Bookmarkable;
import bookmark.BookmarkableFactory;
import sharing.AccountShareTask;

/**
 * Builds the favorite of a tapped presentation row in steps, one per mode:
 * 1 (conference, next step) makes the row's PresentationData a Presentation of the conference;
 * 0 (presentations table, mode-3 step) gives the Presentation's favorite, stored in that table and
 * queued for sync; 3 (context, share task) only holds what the sync needs.
 */
public final class PresentationFactory implements BookmarkableFactory {

	/** The kind that ViewModelProviderImpl is built with for a presentation's favorite. */
	public static final int PRESENTATION_FAVORITE = 12;

	/**
	 * first and second are typed Object, and each mode casts them as the class comment lists, so a
	 * step built with other types fails with ClassCastException inside create.
	 */
	public final int mode;
	public final Object first;
	public final Object second;

	public PresentationFactory(int mode, Object first, Object second) {
		this.mode = mode;
		this.first = first;
		this.second = second;
	}

	@Override
	public Bookmarkable create(Object item) {
		switch (mode) {
			case 1: {
				// An item that is already a Presentation is passed on as it is, so the chain
				// accepts either stored rows or presentations.
				Presentation presentation = item instanceof Presentation
						? (Presentation) item : new Presentation((PresentationData) item, (Conference) first);
				return ((PresentationFactory) second).create(presentation);
			}
			case 0: {
				PresentationFactory sync = (PresentationFactory) second;
				return new ViewModelProviderImpl(item, PRESENTATION_FAVORITE,
						new PresentationManager((GlanceDataLoader) first),
						new PresentationSync((Context) sync.first, (AccountShareTask) sync.second));
			}
			default:
				throw new IllegalStateException("A mode " + mode + " step builds no favorite");
		}
	}
}
