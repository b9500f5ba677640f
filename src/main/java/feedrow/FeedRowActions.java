/*
 * Starts the full-screen photo screen for a post, passing its photo address as the "uriExtra"
 * string extra.
 */
package feedrow;

import android.content.Context;
import android.content.Intent;

import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.feed.FeedImageActivity;

import app.ui.ThreadsFootnoteBinding;

/**
 * What a tap on a post's photo does: the photo opens full screen.
 */
public final class FeedRowActions {
    public final ThreadsFootnoteBinding binding;

    public FeedRowActions(ThreadsFootnoteBinding binding) {
        this.binding = binding;
    }

    public void openImage(Context context, FeedData post) {
        // The given context starts the activity. FeedRowBinder calls this only for posts whose
        // photo address is non-empty.
        Intent intent = new Intent(context, FeedImageActivity.class);
        intent.putExtra("uriExtra", post.photoURL);
        context.startActivity(intent);
    }
}
