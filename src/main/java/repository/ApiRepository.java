/*
 * Adapts the details screen's presenter to Bookmarkable: reading and toggling the bookmark go to
 * activity.presenter, while isLocked and isFavoritable always answer false.
 */
package repository;

import com.velnevio.mydefaultpname.presenters.ui.PresenterDetailsActivity;

import bookmark.Bookmarkable;

/**
 * The bookmark item of a presenter's secondary menu (kind 14): it shows and toggles the bookmark
 * of the presenter that the details screen shows.
 */
public final class ApiRepository implements Bookmarkable {

    public final PresenterDetailsActivity activity;
    public final int kind;

    public ApiRepository(PresenterDetailsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void toggleFavorite() {
        // presenter is read at each call, so the toggle acts on whichever presenter the screen
        // holds at that moment.
        activity.presenter.toggleBookmark();
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public boolean isBookmarked() {
        return activity.presenter.isBookmarked();
    }

    @Override
    public boolean isFavoritable() {
        return false;
    }
}
