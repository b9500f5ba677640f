package app.search;

import android.view.View;
import android.widget.ImageView;

import app.content.ContentItem;

/**
 * Toggles the bookmark of a search result row and swaps its icon.
 *
 */
public final class BookmarkClickListener implements View.OnClickListener {
	public final SearchResultsAdapter adapter;
	public final ContentItem item;
	public BookmarkClickListener(SearchResultsAdapter adapter,
			ContentItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	/**
	 * Shows the icon for the new bookmark state, then toggles the bookmark.
	 */
	public final void onClick(View view) {
		// The icon shown is the one for the state after the toggle, so a bookmarked item gets the
		// unbookmarked drawable; bindRow uses the opposite mapping for the current state.
		if (this.item.isBookmarked()) {
			this.adapter.imageLoader.displayDrawable((ImageView) view, "drawable://2131231047");
		} else {
			this.adapter.imageLoader.displayDrawable((ImageView) view, "drawable://2131231048");
		}
		this.item.toggleBookmark();
	}
}
