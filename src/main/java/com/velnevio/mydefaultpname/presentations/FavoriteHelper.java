/*
 * Binds a presentation row's ImageView through the shared loader and options; bound adds nothing
 * after that.
 */
package com.velnevio.mydefaultpname.presentations;

import android.view.View;
import android.widget.ImageView;

import app.image.ImageLoader;
import app.imagecache.DisplayOptions;
import app.ui3.ViewBinder;
import util.StringUtils;

/**
 * A presentation row's picture: the thumbnail of its first slide, loaded with the list's image
 * options; rows without one (and session rows) show no picture.
 */
public final class FavoriteHelper implements ViewBinder {

	public final ImageLoader imageLoader;
	public final DisplayOptions options;

	public FavoriteHelper(ImageLoader imageLoader, DisplayOptions options) {
		this.imageLoader = imageLoader;
		this.options = options;
	}

	@Override
	public void bindValue(View view, Object item, int position) {
		PresentationData presentation = (PresentationData) item;
		ImageView image = (ImageView) view;
		// A presentation without an id is treated as having no thumbnail.
		String url = presentation.getId() == null ? null : presentation.getThumbnailUrl();
		if (StringUtils.isEmpty(url)) {
			// Cancelling and clearing matter for reused rows: otherwise a row could keep, or later
			// receive, an earlier presentation's image.
			imageLoader.cancelDisplay(image);
			image.setImageDrawable(null);
			image.setVisibility(View.GONE);
		} else {
			// The view is made visible again because a reused view may have been hidden for an
			// earlier row.
			image.setVisibility(View.VISIBLE);
			imageLoader.displayImage(image, url, options);
		}
	}

	@Override
	public void bound(View view) {
	}
}
