/*
 * Binds the bookmark icon of a poster row. The image loader and bookmark listener are assigned
 * from outside. bindValue picks the icon from PosterData.isBookmarked and then leaves the poster
 * on the view for the listener.
 */
package com.velnevio.mydefaultpname.posters;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.aaomsevents.R;

import app.image.ImageLoader;
import app.ui3.ViewBinder;
import bookmark.BookmarkClickListener;

/**
 * Shows a poster row's bookmark as one of two drawables and routes taps to the bookmark listener.
 * The view is the bookmark image or the row's button holder that contains it.
 */
public final class PosterButtonsBinder implements ViewBinder {
    /**
     * Both fields are public and no constructor sets them, so they must be assigned before the
     * first bindValue. A null imageLoader fails there.
     */
    public ImageLoader imageLoader;
    public BookmarkClickListener bookmarkListener;

    @Override
    public final void bindValue(View view, Object item, int position) {
        PosterData poster = (PosterData) item;
        ImageView bookmark = view instanceof ImageView
                ? (ImageView) view : (ImageView) view.findViewById(R.id.row_bookmarked_iv);
        bookmark.setVisibility(View.VISIBLE);
        if (poster.isBookmarked()) {
            imageLoader.displayDrawable(bookmark, "drawable://2131231048");
        } else {
            imageLoader.displayDrawable(bookmark, "drawable://2131231047");
        }
        // The poster is the view's tag, so the shared click listener can tell which row was
        // tapped.
        bookmark.setTag(poster);
        bookmark.setOnClickListener(this.bookmarkListener);
    }

    @Override
    public void bound(View view) {
    }
}
