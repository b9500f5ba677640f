package app.search;

import android.view.View;
import android.widget.ImageView;

import app.content.ContentItem;

/**
 * Toggles the visited state of a search result row and swaps its icon.
 *
 */
public final class VisitedClickListener implements View.OnClickListener {
	public final SearchResultsAdapter adapter;
	public final ContentItem item;
	public VisitedClickListener(SearchResultsAdapter adapter,
			ContentItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	/**
	 * Shows the icon for the new visited state, then toggles it.
	 */
	public final void onClick(View view) {
		// Shows the icon for the state after the toggle, the reverse of the mapping bindRow uses
		// for the current state.
		if (this.item.isVisited()) {
			this.adapter.imageLoader.displayDrawable((ImageView) view, "drawable://2131231680");
		} else {
			this.adapter.imageLoader.displayDrawable((ImageView) view, "drawable://2131231681");
		}
		this.item.toggleVisited();
	}
}
