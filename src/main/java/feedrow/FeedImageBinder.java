/*
 * Wraps the like binder so an icon view shares its selected state and tap handling, and adds only
 * a tint in bound.
 */
package feedrow;

import android.view.View;
import android.widget.ImageView;

import app.contact.ThemeColors;
import app.ui3.ViewBinder;

/**
 * The like icon of a post's share bar, tinted in the bar's text colour; a tap likes the post as
 * the like label does.
 */
public final class FeedImageBinder implements ViewBinder {
    public final FeedTitleBinder likeBinder;
    public final ThemeColors colors;

    public FeedImageBinder(FeedTitleBinder likeBinder, ThemeColors colors) {
        this.likeBinder = likeBinder;
        this.colors = colors;
    }

    @Override
    public void bindValue(View view, Object obj, int i) {
        likeBinder.bindValue(view, obj, i);
    }

    @Override
    public void bound(View view) {
        // Only image views take the tint; the like binder's bound runs afterwards for any view.
        if (view instanceof ImageView) {
            ((ImageView) view).setColorFilter(colors.textColor);
        }
        likeBinder.bound(view);
    }
}
