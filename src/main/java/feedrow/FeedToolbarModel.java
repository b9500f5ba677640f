package feedrow;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.feed.FeedData;

import app.ui3.ViewBinder;

/**
 * The time of a post in its row's toolbar, relative to now ("5 minutes ago").
 */
public final class FeedToolbarModel implements ViewBinder {
    @Override
    public void bindValue(View view, Object obj, int i) {
        if (!(view instanceof TextView) || !(obj instanceof FeedData)) {
            return;
        }
        long time = ((FeedData) obj).getTimeMillis();
        ((TextView) view).setText(time > 0
                ? DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS)
                : ((FeedData) obj).getDate());
    }

    @Override
    public void bound(View view) {
    }
}
