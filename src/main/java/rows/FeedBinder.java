/*
 * A mutable set of per-part binders for one feed row; callers replace the parts they draw and
 * leave the rest as NoOpBinder, alongside the item list, click listener and layout id the list
 * needs.
 */
package rows;

import android.widget.AdapterView;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.feed.FeedData;

import java.util.List;

import app.ui3.NoOpBinder;
import app.ui3.ViewBinder;

/**
 * The binders of one activity feed row (layout feed_row), one for each part of the row, with the
 * posts and the row click handler; the feed list and the universal search draw feed rows through
 * it. A part nobody sets does nothing. feedData is the single post that a one-post list shows.
 */
public final class FeedBinder {
    /**
     * Raw list of posts; nothing here checks its element type.
     */
    public List items;
    public AdapterView.OnItemClickListener onItemClickListener;
    /**
     * Defaults to feed_row; callers may swap in another layout.
     */
    public int layoutResId = R.layout.feed_row;
    public FeedData feedData;

    /**
     * Each binder starts as a NoOpBinder, so an unset part is never null and does nothing.
     */
    public ViewBinder cellBinder = new NoOpBinder();
    public ViewBinder secondaryLayoutBinder = new NoOpBinder();
    public ViewBinder timestampBinder = new NoOpBinder();
    public ViewBinder imageBinder = new NoOpBinder();
    public ViewBinder rowLikesBinder = new NoOpBinder();
    public ViewBinder rowLikeBinder = new NoOpBinder();
    public ViewBinder rowLikeImageBinder = new NoOpBinder();
    public ViewBinder rowCommentBinder = new NoOpBinder();
    public ViewBinder rowCommentImageBinder = new NoOpBinder();
    public ViewBinder rowShareBinder = new NoOpBinder();
    public ViewBinder rowShareImageBinder = new NoOpBinder();
    public ViewBinder commentsBinder = new NoOpBinder();
    public ViewBinder appUserBlockBinder = new NoOpBinder();

    /** Parts of the row that the feed draws through the binders above. */
    public NoOpBinder titleBinder = new NoOpBinder();
    public NoOpBinder subheadBinder = new NoOpBinder();
    public NoOpBinder thumbnailBinder = new NoOpBinder();
    public NoOpBinder ratingBinder = new NoOpBinder();
    public NoOpBinder colorBinder = new NoOpBinder();
    public NoOpBinder commentBinder = new NoOpBinder();
    public NoOpBinder dividerBinder = new NoOpBinder();

    /**
     * The only part that does real binding work by default.
     */
    public AppUserCommentBinder appUserCommentBinder = new AppUserCommentBinder();

    /** The toolbar binder under the name the universal search uses. */
    public ViewBinder getSecondaryLayoutHolderBinder() {
        // Returns the field live, so the next call sees any later assignment to
        // secondaryLayoutBinder.
        return secondaryLayoutBinder;
    }

    /** The comments binder under the name the universal search uses. */
    public ViewBinder getComment1Binder() {
        // Same live aliasing, here for commentsBinder.
        return commentsBinder;
    }

    /** Feed rows have no bookmark, switch, second subhead or extra line. */
    public ViewBinder getBookmarkedBinder() {
        // All four getters share dividerBinder, so replacing it changes what each of them returns.
        return dividerBinder;
    }

    public ViewBinder getCompoundButtonBinder() {
        return dividerBinder;
    }

    public ViewBinder getSecondSubheadBinder() {
        return dividerBinder;
    }

    public ViewBinder getExtraBinder() {
        return dividerBinder;
    }
}
