/*
 * Binds a post's photo into an image view. An empty or null address hides the view. Any other
 * address is loaded with the binder's display options, and a tap opens it through the row actions.
 */
package feedrow;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.feed.FeedData;

import app.image.ImageLoader;
import app.imagecache.DisplayOptions;
import app.ui3.ViewBinder;

/**
 * A post's photo: loaded into the row's image view, which a tap opens full screen; a post without
 * a photo hides the view.
 */
public final class FeedRowBinder implements ViewBinder {
    public final ImageLoader imageLoader;
    public final DisplayOptions displayOptions;
    public final FeedRowActions actions;

    public FeedRowBinder(ImageLoader imageLoader, DisplayOptions displayOptions, FeedRowActions actions) {
        this.imageLoader = imageLoader;
        this.displayOptions = displayOptions;
        this.actions = actions;
    }

    @Override
    public void bindValue(View view, Object obj, int i) {
        if (!(view instanceof ImageView) || !(obj instanceof FeedData)) {
            return;
        }
        final FeedData post = (FeedData) obj;
        if (post.photoURL == null || post.photoURL.isEmpty()) {
            view.setVisibility(View.GONE);
            // The listener is cleared too, since a reused view could otherwise still open the
            // photo of the post it showed before.
            view.setOnClickListener(null);
            return;
        }
        // Visibility is set back explicitly because a reused view may have been hidden for a post
        // without a photo.
        view.setVisibility(View.VISIBLE);
        imageLoader.displayImage((ImageView) view, post.photoURL, displayOptions);
        view.setOnClickListener(v -> actions.openImage(v.getContext(), post));
    }

    @Override
    public void bound(View view) {
    }
}
