/*
 * Binds the image view of a row in a list of PosterData items. The binder is built with the
 * thumbnail size, image loader and display options. For each row, bindValue either hands the
 * thumbnail URL to the loader or clears the view.
 */
package com.velnevio.mydefaultpname.posters;

import android.view.View;
import android.widget.ImageView;

import app.image.ImageLoader;
import app.imagecache.DisplayOptions;
import app.ui3.ViewBinder;

/**
 * Loads a poster row's thumbnail at the given size; a poster without an image keeps the slot
 * empty (invisible), so the rows stay aligned.
 */
public final class ActionRunnable implements ViewBinder {
    public final String thumbnailSize;
    public final ImageLoader imageLoader;
    public final DisplayOptions displayOptions;

    public ActionRunnable(String thumbnailSize, ImageLoader imageLoader, DisplayOptions displayOptions) {
        this.thumbnailSize = thumbnailSize;
        this.imageLoader = imageLoader;
        this.displayOptions = displayOptions;
    }

    @Override
    public final void bindValue(View view, Object item, int position) {
        PosterData poster = (PosterData) item;
        ImageView imageView = (ImageView) view;
        String url = poster.getThumbnailURL(thumbnailSize);
        // The drawable is cleared as well as hidden, because a view bound before may still hold an
        // earlier poster's image.
        if (!poster.bmpExists() || url == null || url.isEmpty()) {
            imageView.setImageDrawable(null);
            imageView.setVisibility(View.INVISIBLE);
            return;
        }
        // Set visible again, because an earlier bind of the same view may have hidden it.
        imageView.setVisibility(View.VISIBLE);
        imageLoader.displayImage(imageView, url, displayOptions);
    }

    @Override
    public void bound(View view) {
    }
}
