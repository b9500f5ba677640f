/*
 * Styles a share-bar view with the theme colours and leaves values and taps to the wrapped action.
 */
package feedrow;

import android.view.View;
import android.widget.TextView;

import app.contact.ThemeColors;
import app.ui3.ViewBinder;

/**
 * A label of a post's share bar (like, comment, share) in the bar's colours; its tap and value
 * come from the wrapped action.
 */
public final class FeedTextBinder implements ViewBinder {
    public final ViewBinder action;
    public final ThemeColors colors;

    public FeedTextBinder(ViewBinder action, ThemeColors colors) {
        this.action = action;
        this.colors = colors;
    }

    @Override
    public void bindValue(View view, Object obj, int i) {
        action.bindValue(view, obj, i);
    }

    @Override
    public void bound(View view) {
        // Text colour applies only to text views, and the background to any non-null view. The
        // action's bound then runs last and can still override either.
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(colors.textColor);
        }
        if (view != null) {
            view.setBackgroundColor(colors.backgroundColor);
        }
        action.bound(view);
    }
}
