/*
 * Only items holds state. Each get, set or remove builds a fresh Presentation around a row, so two
 * get calls for one index return different objects over the same row. Writes through the list
 * change items, which getData hands out directly.
 */
package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.conference.Conference;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * The presentations of one event as a list of Presentation, over the stored rows in items: get
 * wraps a row, and set (which sorting uses) puts the row of the given presentation in its place.
 */
public class PresentationList extends AbstractList<Presentation> {

	public final List<PresentationData> items;
	public final Conference conference;

	public PresentationList(Conference conference) {
		this(new ArrayList<PresentationData>(), conference);
	}

	/** items: the stored rows; a list typed as Presentation (an ORMLite query of this table) is taken too. */
	@SuppressWarnings("unchecked")
	public PresentationList(List<?> items, Conference conference) {
		// A null list becomes an empty one, so size is 0 instead of failing.
		this.items = items != null ? (List<PresentationData>) items : new ArrayList<PresentationData>();
		this.conference = conference;
	}

	/** The stored rows, in the list's order. */
	public List<PresentationData> getData() {
		return items;
	}

	@Override
	public Presentation get(int index) {
		return new Presentation(items.get(index), conference);
	}

	@Override
	public Presentation set(int index, Presentation presentation) {
		// Returns the replaced row wrapped, as List.set requires the old element back.
		return new Presentation(items.set(index, presentation.getPresentationData()), conference);
	}

	@Override
	public void add(int index, Presentation presentation) {
		items.add(index, presentation.getPresentationData());
	}

	@Override
	public Presentation remove(int index) {
		// The removed row is wrapped only for the return value; it is already gone from items.
		return new Presentation(items.remove(index), conference);
	}

	@Override
	public int size() {
		return items.size();
	}
}
