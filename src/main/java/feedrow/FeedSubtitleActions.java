/*
 * Makes a view open the new-comment screen for the bound post, handing the whole post object along
 * as the "feedData" extra.
 */
package feedrow;

import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.feed.FeedNewCommentActivity;

import app.ui.ThreadsFootnoteBinding;
import app.ui3.ViewBinder;

/**
 * The comment action of a post: a tap opens the new-comment screen for that post.
 */
public final class FeedSubtitleActions implements ViewBinder {
    public final ThreadsFootnoteBinding binding;

    public FeedSubtitleActions(ThreadsFootnoteBinding binding) {
        this.binding = binding;
    }

    @Override
    public void bindValue(View view, Object obj, int i) {
        if (view == null || !(obj instanceof FeedData)) {
            return;
        }
        final FeedData post = (FeedData) obj;
        // Setting the listener on every bind replaces the previous one, so a reused view always
        // opens the post it currently shows. The tapped view's context starts the activity.
        view.setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), FeedNewCommentActivity.class);
            intent.putExtra("feedData", post);
            v.getContext().startActivity(intent);
        });
    }

    @Override
    public void bound(View view) {
    }
}
