/*
 * Each click opens FeedNewFeedActivity for the channel the screen holds at click time, with the
 * camera flag off.
 */
package rows;

import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.feed.FeedNewFeedActivity;
import com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity;

/**
 * The feed's write button: a new text post in the feed's channel.
 */
public final class NewCommentClickListener implements View.OnClickListener {

    public final FeedSearchActivity activity;

    public NewCommentClickListener(FeedSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, FeedNewFeedActivity.class);
        intent.putExtra(FeedNewFeedActivity.CHANNEL, activity.channelName);
        // This false is the only difference from TakePhotoClickListener, which passes true.
        intent.putExtra(FeedNewFeedActivity.SHOULDLAUNCHCAMERAEXTRA, false);
        activity.startActivity(intent);
    }
}
