/*
 * Binds a post's text into a title view and, separately, paints a row view with one fixed
 * background colour given at construction.
 */
package feedrow;

import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.feed.FeedData;

import app.ui3.ViewBinder;

/**
 * Paints a feed row's cell in the feed settings' cell background colour; the row's title view
 * shows the post's text.
 */
public final class FeedCellStyle implements ViewBinder {
    public final int backgroundColor;

    public FeedCellStyle(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    @Override
    public void bindValue(View view, Object obj, int i) {
        // Any other view or value type is ignored without error.
        if (view instanceof TextView && obj instanceof FeedData) {
            ((TextView) view).setText(((FeedData) obj).getText());
        }
    }

    @Override
    public void bound(View view) {
        // A null view is skipped, and any other view gets the colour regardless of its type.
        if (view != null) {
            view.setBackgroundColor(backgroundColor);
        }
    }
}
