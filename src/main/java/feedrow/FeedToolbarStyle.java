/*
 * Paints a row view one fixed colour in bound and ignores the bound value.
 */
package feedrow;

import android.view.View;

import app.ui3.ViewBinder;

/**
 * Paints the toolbar strip of a feed row (time and likes) in the feed settings' toolbar colour;
 * it binds no value.
 */
public final class FeedToolbarStyle implements ViewBinder {
    public final int backgroundColor;

    public FeedToolbarStyle(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    @Override
    public void bindValue(View view, Object obj, int i) {
    }

    @Override
    public void bound(View view) {
        // Null views are skipped, and any view type gets the colour.
        if (view != null) {
            view.setBackgroundColor(backgroundColor);
        }
    }
}
