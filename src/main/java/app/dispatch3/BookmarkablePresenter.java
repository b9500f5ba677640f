/*
 * Adapts a conference presenter to the bookmark interface, forwarding its state and toggles to a
 * Presenter.
 */
package app.dispatch3;

import bookmark.Bookmarkable;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.presenters.PresenterData;

/**
 * The bookmark of a presenter of the conference (kind 6, the presenter list of the FAQ loader): a
 * toggle is the presenter's own (Presenter.toggleBookmark saves and queues it).
 */
public final class BookmarkablePresenter implements Bookmarkable {
    /**
     * Kept but not read by these methods.
     */
    public final int kind;
    public final Presenter presenter;
    public final Conference conference;

    public BookmarkablePresenter(int kind, PresenterData presenterData, Conference conference) {
        this.kind = kind;
        // Each adapter wraps its own new Presenter over the data and conference.
        this.presenter = new Presenter(presenterData, conference);
        this.conference = conference;
    }

    @Override
    public void toggleFavorite() {
        // Toggling goes only through the presenter, and isBookmarked asks it again each time
        // rather than keeping a copy.
        presenter.toggleBookmark();
    }

    /** Presenters are never locked. */
    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public boolean isBookmarked() {
        return presenter.isBookmarked();
    }

    /** Presenters are never external favourites. */
    @Override
    public boolean isFavoritable() {
        return false;
    }
}
