/*
 * bindValue runs for each bound row and reads only the bookmark flag of the PresentationData item.
 * The image loader draws the star, and the shared BookmarkClickListener finds the row through the
 * view's tag. bound does nothing.
 */
package com.velnevio.mydefaultpname.presentations;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.aaomsevents.R;

import app.image.ImageLoader;
import app.ui3.ViewBinder;
import bookmark.BookmarkClickListener;

/**
 * Shows a presentation row's bookmark as one of two drawables and routes taps to the bookmark
 * listener. The view is the bookmark image or the row's button holder that contains it.
 */
public final class PresentationRowSource implements ViewBinder {

	public final ImageLoader imageLoader;
	public final BookmarkClickListener bookmarkListener;

	public PresentationRowSource(ImageLoader imageLoader, BookmarkClickListener bookmarkListener) {
		this.imageLoader = imageLoader;
		this.bookmarkListener = bookmarkListener;
	}

	@Override
	public void bindValue(View view, Object item, int position) {
		PresentationData presentation = (PresentationData) item;
		// A row's holder is searched for the bookmark image, while an ImageView passed in directly
		// is used as it is.
		ImageView bookmark = view instanceof ImageView
				? (ImageView) view : (ImageView) view.findViewById(R.id.row_bookmarked_iv);
		// Set visible on every bind, whatever an earlier bind or the layout left.
		bookmark.setVisibility(View.VISIBLE);
		if (presentation.isBookmarked()) {
			imageLoader.displayDrawable(bookmark, "drawable://2131231048");
		} else {
			imageLoader.displayDrawable(bookmark, "drawable://2131231047");
		}
		// The row's presentation is the view's tag, so the shared click listener knows the row.
		bookmark.setTag(presentation);
		bookmark.setOnClickListener(bookmarkListener);
	}

	@Override
	public void bound(View view) {
	}
}
