package feedrow;

import android.view.View;

import app.ui3.ViewBinder;

/**
 * Paints a feed row's cell in the feed settings' cell background colour; it binds no value.
 */
public final class FeedCellStyle implements ViewBinder {
    public final int backgroundColor;

    public FeedCellStyle(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    @Override
    public void bindValue(View view, Object obj, int i) {
    }

    @Override
    public void bound(View view) {
        if (view != null) {
            view.setBackgroundColor(backgroundColor);
        }
    }
}
