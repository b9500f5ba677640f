/*
 * Adapts a Presenter to the Bookmarkable interface. Bookmark state and toggling go to the
 * presenter, while favoriting and locking are always reported as unavailable.
 */
package com.velnevio.mydefaultpname.presenters.ui;

import bookmark.Bookmarkable;

import com.velnevio.mydefaultpname.presenters.Presenter;

public final class PresenterBookmarkControl implements Bookmarkable {
    public final Presenter presenter;

    public PresenterBookmarkControl(Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean isFavoritable() {
        return false;
    }

    @Override
    public final boolean isBookmarked() {
        return presenter.isBookmarked();
    }

    @Override
    public final void toggleFavorite() {
        // Reads the current state and passes its negation, so each call flips the bookmark.
        presenter.toggleBookmark(!presenter.isBookmarked());
    }

    @Override
    public final boolean isLocked() {
        return false;
    }
}
