/*
 * Posted to the feed screen after download events; kind picks the follow-up, and only kind 1 skips
 * refiltering.
 */
package rows;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity;

import app.ui.MessageDisplayer;

/**
 * Runs on the feed screen's main thread; kind 0 after the feed download succeeded (the list shows
 * the stored posts again), 1 after it failed (the list keeps its posts and the user is told),
 * 2 a while after the screen came back (the list shows what has been stored so far).
 */
public final class ActivityRunnable implements Runnable {

    public final FeedSearchActivity activity;
    public final int kind;

    public ActivityRunnable(FeedSearchActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        // A closing or destroyed screen is skipped, so no view is touched after the screen goes
        // away.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        switch (kind) {
            case 0:
                activity.swipeRefreshLayout.setRefreshing(false);
                // Refiltering with the current query redraws the list from the stored posts.
                activity.runFilter(activity.filterQuery);
                return;
            case 1:
                activity.swipeRefreshLayout.setRefreshing(false);
                MessageDisplayer.show(activity, activity.getString(R.string.feed_download_failed));
                return;
            // Any other kind, such as 2, refilters but leaves the refresh indicator as it is.
            default:
                activity.runFilter(activity.filterQuery);
        }
    }
}
