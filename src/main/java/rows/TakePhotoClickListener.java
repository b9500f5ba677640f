/*
 * Each click opens FeedNewFeedActivity for the channel the screen holds at click time, with the
 * camera flag on.
 */
package rows;

import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.feed.FeedNewFeedActivity;
import com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity;

/**
 * The feed's camera button: a new post in the feed's channel that starts with choosing its
 * picture.
 */
public final class TakePhotoClickListener implements View.OnClickListener {

    public final FeedSearchActivity activity;

    public TakePhotoClickListener(FeedSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, FeedNewFeedActivity.class);
        intent.putExtra(FeedNewFeedActivity.CHANNEL, activity.channelName);
        // channelName is read on each click, so a channel switch on the screen carries into the
        // next post.
        intent.putExtra(FeedNewFeedActivity.SHOULDLAUNCHCAMERAEXTRA, true);
        activity.startActivity(intent);
    }
}
