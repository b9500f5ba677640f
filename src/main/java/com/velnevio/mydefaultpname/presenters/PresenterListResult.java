/*
 * Adapts a backing list of raw records into a list of wrapper objects, with the mapping chosen by
 * kind. Kind 0 stores PresenterData and hands out Presenter; any other kind stores PosterData and
 * hands out PresenterSelection. Reads build a new wrapper around the stored record and the shared
 * conference on every call, so two get calls at the same index return distinct objects. Writes and
 * searches unwrap the argument back to its record before delegating to the backing list, so the
 * records decide equality. Bulk adds and containsAll are rejected.
 */
package com.velnevio.mydefaultpname.presenters;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.posters.PosterData;

import java.util.AbstractList;
import java.util.Collection;
import java.util.List;

import app.presenters.PresenterSelection;

/**
 * List view over stored data items that wraps each item on access:
 * kind 0 maps PresenterData to Presenter, any other kind maps PosterData to PresenterSelection.
 */
public final class PresenterListResult extends AbstractList {

    /**
     * Backing store of raw records; every mutation goes straight through to it, so other holders
     * of the same list see the changes.
     */
    public final List list;
    /**
     * Passed into each wrapper built in get, remove and set.
     */
    public final Conference conference;
    /**
     * Selects the mapping; only 0 is special, and every other value takes the poster path.
     */
    public final int kind;

    public PresenterListResult(List list, Conference conference, int kind) {
        this.kind = kind;
        this.list = list;
        this.conference = conference;
    }


    @Override
    public final void add(int i, Object obj) {
        // Stores the unwrapped record at index i; an argument of the other wrapper type throws
        // ClassCastException.
        switch (kind) {
            case 0:
                list.add(i, ((Presenter) obj).getPresenterData());
                return;

            default:
                PresenterSelection presenterSelection = (PresenterSelection) obj;
                list.add(i, presenterSelection.posterData);
                return;
        }
    }


    @Override
    public final boolean addAll(Collection collection) {
        switch (kind) {
            case 0:
                // Bulk adds are not mapped in either mode, so callers must add wrappers one at a
                // time.
                throw new UnsupportedOperationException();

            default:
                throw new UnsupportedOperationException();
        }
    }


    @Override
    public final void clear() {
        switch (kind) {
            case 0:
                list.clear();
                return;

            default:
                list.clear();
                return;
        }
    }


    @Override
    public final boolean contains(Object obj) {
        switch (kind) {
            case 0:
                Presenter presenter = (Presenter) obj;
                PresenterData presenterData = presenter.getPresenterData();
                // Matches on the record, so a different wrapper around an equal record counts as
                // contained; a null argument throws NullPointerException instead of returning
                // false.
                return list.contains(presenterData);

            default:
                PresenterSelection presenterSelection = (PresenterSelection) obj;
                PosterData posterData = presenterSelection.posterData;
                return list.contains(posterData);
        }
    }


    @Override
    public final boolean containsAll(Collection collection) {
        switch (kind) {
            case 0:
                throw new UnsupportedOperationException();

            default:
                throw new UnsupportedOperationException();
        }
    }


    @Override
    public final Object get(int i) {
        switch (kind) {
            case 0:
                // Wraps on every call; for a list of 3 records, each read of get(0), get(1) or
                // get(2) yields a fresh Presenter.
                return new Presenter((PresenterData) list.get(i), conference);

            default:
                return new PresenterSelection((PosterData) list.get(i), conference);
        }
    }


    @Override
    public final int indexOf(Object obj) {
        switch (kind) {
            case 0:
                Presenter presenter = (Presenter) obj;
                PresenterData presenterData = presenter.getPresenterData();
                return list.indexOf(presenterData);

            default:
                PresenterSelection presenterSelection = (PresenterSelection) obj;
                PosterData posterData = presenterSelection.posterData;
                return list.indexOf(posterData);
        }
    }


    @Override
    public final boolean isEmpty() {
        switch (kind) {
            case 0:
                return list.isEmpty();

            default:
                return list.isEmpty();
        }
    }


    @Override
    public final int lastIndexOf(Object obj) {
        switch (kind) {
            case 0:
                Presenter presenter = (Presenter) obj;
                PresenterData presenterData = presenter.getPresenterData();
                return list.lastIndexOf(presenterData);

            default:
                PresenterSelection presenterSelection = (PresenterSelection) obj;
                PosterData posterData = presenterSelection.posterData;
                return list.lastIndexOf(posterData);
        }
    }


    @Override
    public final Object remove(int i) {
        switch (kind) {
            case 0:
                // The wrapper is built around the record that was just taken out of the backing
                // list.
                return new Presenter((PresenterData) list.remove(i), conference);

            default:
                return new PresenterSelection((PosterData) list.remove(i), conference);
        }
    }


    @Override
    public final Object set(int i, Object obj) {
        switch (kind) {
            case 0:
                Presenter presenter = (Presenter) obj;
                // The returned wrapper holds the record that was replaced, not the one just
                // stored.
                return new Presenter((PresenterData) list.set(i, presenter.getPresenterData()), conference);

            default:
                PresenterSelection presenterSelection = (PresenterSelection) obj;
                return new PresenterSelection((PosterData) list.set(i, presenterSelection.posterData), conference);
        }
    }


    @Override
    public final int size() {
        switch (kind) {
            case 0:
                return list.size();

            default:
                return list.size();
        }
    }


    @Override
    public final boolean addAll(int i, Collection collection) {
        switch (kind) {
            case 0:
                throw new UnsupportedOperationException();

            default:
                throw new UnsupportedOperationException();
        }
    }


    @Override
    public final boolean remove(Object obj) {
        switch (kind) {
            case 0:
                Presenter presenter = (Presenter) obj;
                PresenterData presenterData = presenter.getPresenterData();
                // Removes only the first record equal to the unwrapped one, as List.remove(Object)
                // does.
                return list.remove(presenterData);

            default:
                PresenterSelection presenterSelection = (PresenterSelection) obj;
                PosterData posterData = presenterSelection.posterData;
                return list.remove(posterData);
        }
    }


    @Override
    public final boolean add(Object obj) {
        switch (kind) {
            case 0:
                Presenter presenter = (Presenter) obj;
                return list.add(presenter.getPresenterData());

            default:
                PresenterSelection presenterSelection = (PresenterSelection) obj;
                return list.add(presenterSelection.posterData);
        }
    }
}
