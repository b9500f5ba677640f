/*
 * Shows a post's like count as text, blanking and hiding it when the count is null, empty or
 * exactly "0".
 */
package feedrow;

import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.feed.FeedData;

import app.ui3.ViewBinder;

/**
 * The like count of a post; a post that nobody liked shows none.
 */
public final class FeedShareModel implements ViewBinder {
    @Override
    public void bindValue(View view, Object obj, int i) {
        if (!(view instanceof TextView) || !(obj instanceof FeedData)) {
            return;
        }
        String likes = ((FeedData) obj).likes;
        boolean none = likes == null || likes.isEmpty() || "0".equals(likes);
        ((TextView) view).setText(none ? "" : likes);
        // INVISIBLE rather than GONE keeps the label's space, so the row's layout does not shift
        // with the count. "12" shows, while "0" leaves a blank slot.
        view.setVisibility(none ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void bound(View view) {
    }
}
