/*
 * Binds a document row's bookmark icon. It picks one of two drawables from the document's
 * bookmarked flag, stores the document as the view's tag and attaches the click listener. Both
 * collaborators are public fields that the owner must set before the first bind, as the search
 * activity does.
 */
package com.velnevio.mydefaultpname.documents;

import android.view.View;
import android.widget.ImageView;

import app.ui3.ViewBinder;
import bookmark.BookmarkClickListener;
import app.image.ImageLoader;
import util.StringUtils;

public final class DocumentBookmarkBinder implements ViewBinder {
    public ImageLoader imageLoader;
    public BookmarkClickListener clickListener;

    @Override
    public final void bindValue(View view, Object item, int position) {
        DocumentData document = (DocumentData) item;
        ImageView bookmark = (ImageView) view;
        ImageLoader loader = this.imageLoader;
        // The flag is a string checked with StringUtils.isTrue, and any value it does not accept
        // shows the other drawable.
        if (StringUtils.isTrue(document.getBookmarked())) {
            loader.displayDrawable(bookmark, "drawable://2131231048");
        } else {
            loader.displayDrawable(bookmark, "drawable://2131231047");
        }
        // One listener instance is set on every bound icon, so the tag is how it learns which
        // document was tapped.
        bookmark.setTag(document);
        bookmark.setOnClickListener(this.clickListener);
    }

    @Override
    public void bound(View view) {
        ImageView bookmark = (ImageView) view;
    }
}
