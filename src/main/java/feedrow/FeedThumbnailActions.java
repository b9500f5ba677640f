/*
 * Makes a view open the system chooser, at tap time, to send a post as plain text built from the
 * post's text and photo address.
 */
package feedrow;

import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.feed.FeedData;

import app.ui.ThreadsFootnoteBinding;
import app.ui3.ViewBinder;

/**
 * The share action of a post: a tap offers the post's text (and photo address) to the apps that
 * share text.
 */
public final class FeedThumbnailActions implements ViewBinder {
    public final ThreadsFootnoteBinding binding;

    public FeedThumbnailActions(ThreadsFootnoteBinding binding) {
        this.binding = binding;
    }

    @Override
    public void bindValue(View view, Object obj, int i) {
        if (view == null || !(obj instanceof FeedData)) {
            return;
        }
        final FeedData post = (FeedData) obj;
        view.setOnClickListener(v -> {
            // The text is composed when tapped. Text "Hi" with photo "p" gives Hi and p on two
            // lines. No text gives "p" alone. No photo leaves just the text, possibly empty.
            String text = post.text == null ? "" : post.text;
            if (post.photoURL != null && !post.photoURL.isEmpty()) {
                text = text.isEmpty() ? post.photoURL : text + "\n" + post.photoURL;
            }
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT, text);
            // The chooser is started from the tapped view's context.
            v.getContext().startActivity(Intent.createChooser(send, null));
        });
    }

    @Override
    public void bound(View view) {
    }
}
