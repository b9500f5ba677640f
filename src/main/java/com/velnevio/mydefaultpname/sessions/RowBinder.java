/*
 * bindValue tests each row's presentation id. With an id it hands the whole binding to the
 * PresentationRowSource; without one it clears the bookmark view itself. The view given may be the
 * bookmark image or a row that contains it under row_bookmarked_iv.
 */
package com.velnevio.mydefaultpname.sessions;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationRowSource;

import app.image.ImageLoader;
import app.ui3.ViewBinder;

/**
 * A session browser row's bookmark: a presentation row shows its bookmark through the row source;
 * a session row (no presentation id) cannot be bookmarked, so its bookmark is hidden.
 */
public final class RowBinder implements ViewBinder {

	public final PresentationRowSource source;
	public final ImageLoader imageLoader;

	public RowBinder(PresentationRowSource source, ImageLoader imageLoader) {
		this.source = source;
		this.imageLoader = imageLoader;
	}

	@Override
	public void bindValue(View view, Object item, int position) {
		if (((PresentationData) item).getId() != null) {
			source.bindValue(view, item, position);
			return;
		}
		ImageView bookmark = view instanceof ImageView
				? (ImageView) view : (ImageView) view.findViewById(R.id.row_bookmarked_iv);
		// A recycled view may still carry a presentation row's image, tag and click listener, so
		// all three are cleared before the view is hidden.
		imageLoader.cancelDisplay(bookmark);
		bookmark.setTag(null);
		bookmark.setOnClickListener(null);
		bookmark.setVisibility(View.GONE);
	}

	@Override
	public void bound(View view) {
	}
}
