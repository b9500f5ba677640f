/*
 * Combines two binders for one view. Values and taps come from the action, while bound applies the
 * image binder's styling and then the action's.
 */
package feedrow;

import android.view.View;

import app.ui3.ImageBinder;
import app.ui3.ViewBinder;

/**
 * An icon of a post's share bar: styled by the image binder (its tint), tapped through the action.
 */
public final class FeedShareBinder implements ViewBinder {
    public final ViewBinder action;
    public final ImageBinder imageBinder;

    public FeedShareBinder(ViewBinder action, ImageBinder imageBinder) {
        this.action = action;
        this.imageBinder = imageBinder;
    }

    @Override
    public void bindValue(View view, Object obj, int i) {
        action.bindValue(view, obj, i);
    }

    @Override
    public void bound(View view) {
        // The action's bound runs last, so where both set the same property, the action's setting
        // stays.
        imageBinder.bound(view);
        action.bound(view);
    }
}
