/*
 * Bookmark toggle for a search result: on click it shows one of two drawables on the clicked view
 * through the adapter's imageLoader, chosen from the item's current bookmark state, then flips
 * that state.
 */
package app.ui3;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.recycler.UniversalSearchAdapter;

import app.content.ContentItem;

public final class FavoriteClickListener implements View.OnClickListener {
    public final UniversalSearchAdapter adapter;
    public final ContentItem presenter;

    public FavoriteClickListener(UniversalSearchAdapter universalSearchAdapter, ContentItem abstractSpeaker) {
        this.adapter = universalSearchAdapter;
        this.presenter = abstractSpeaker;
    }

    @Override
    public void onClick(View v) {
        // Read before the toggle, so the icon is picked from the state the item had before this
        // click.
        boolean isBookmarked = presenter.isBookmarked();
        UniversalSearchAdapter bookmarksAdapter = adapter;
        if (isBookmarked) {
            // The clicked view must be an ImageView; any other type throws ClassCastException.
            bookmarksAdapter.imageLoader.displayImage((ImageView) v, "drawable://2131231047");
        } else {
            bookmarksAdapter.imageLoader.displayImage((ImageView) v, "drawable://2131231048");
        }
        presenter.toggleBookmark();
    }
}
