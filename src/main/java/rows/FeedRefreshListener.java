/*
 * Each pull starts FeedDownloadService with the event id, channel and date that the screen holds
 * at that moment.
 */
package rows;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velnevio.mydefaultpname.feed.FeedDownloadService;
import com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity;

/**
 * The feed screen's pull-to-refresh: downloads the feed of the current channel and selected day
 * again. The download's success or failure event (type 30) stops the refresh indicator.
 */
public final class FeedRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final FeedSearchActivity activity;

    public FeedRefreshListener(FeedSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // ContextCompat calls startForegroundService on newer API levels and startService on older
        // ones; the intent is built with the application context.
        ContextCompat.startForegroundService(activity,
                FeedDownloadService.createIntent(activity.getApplicationContext(),
                        activity.getConference().getEventId(), activity.channelName, activity.selectedDate));
    }
}
