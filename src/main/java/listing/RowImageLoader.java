/*
 * Hides the bound view on every bind, whatever the object or position, and does nothing when
 * binding finishes.
 */
package listing;

import android.view.View;

import app.image.ImageLoader;
import app.imagecache.DisplayOptions;
import app.ui3.ViewBinder;

/**
 * The image slot of a to-do row. A to-do carries no picture, so the slot is hidden; the loader and
 * options are kept for rows that bind one.
 */
public final class RowImageLoader implements ViewBinder {

    public final ImageLoader imageLoader;
    public final DisplayOptions displayOptions;

    public RowImageLoader(ImageLoader imageLoader, DisplayOptions displayOptions) {
        this.imageLoader = imageLoader;
        this.displayOptions = displayOptions;
    }

    @Override
    public void bindValue(View view, Object obj, int position) {
        // GONE rather than INVISIBLE, so the slot also gives up its space in the row layout.
        view.setVisibility(View.GONE);
    }

    @Override
    public void bound(View view) {
    }
}
