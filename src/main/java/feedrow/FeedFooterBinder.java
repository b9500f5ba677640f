/*
 * Binds a post's author into one of two targets. A single text view gets only the name. A block
 * gets both its photo and name views filled. The photo's user is looked up in the post's user map
 * by its account id, and the shared thumbnail model shows or hides it.
 */
package feedrow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.feed.FeedData;

import app.image.ImageLoader;
import app.imagecache.DisplayOptions;
import app.ui3.ViewBinder;

/**
 * Who wrote a post: the author's photo and name in the main text colour.
 */
public final class FeedFooterBinder implements ViewBinder {
    public final ImageLoader imageLoader;
    public final DisplayOptions displayOptions;
    public final FeedThumbnailModel thumbnail;
    public final int mainTextColor;

    public FeedFooterBinder(ImageLoader imageLoader, DisplayOptions displayOptions, FeedThumbnailModel thumbnail,
            int mainTextColor) {
        this.imageLoader = imageLoader;
        this.displayOptions = displayOptions;
        this.thumbnail = thumbnail;
        this.mainTextColor = mainTextColor;
    }

    @Override
    public void bindValue(View view, Object obj, int i) {
        if (view == null || !(obj instanceof FeedData)) {
            return;
        }
        FeedData post = (FeedData) obj;
        // Missing name parts become empty and the result is trimmed below. firstName "Ann" with a
        // null lastName gives "Ann " and then "Ann"; both null give an empty name.
        String name = (post.firstName == null ? "" : post.firstName) + " " + (post.lastName == null ? "" : post.lastName);
        if (view instanceof TextView) {
            ((TextView) view).setText(name.trim());
            return;
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        // the block's own photo and name views: the post's text and date beside them are bound by
        // the row's other binders
        ViewGroup block = (ViewGroup) view;
        // An account id absent from the map yields a null user, which the thumbnail model hides. A
        // missing icon view is skipped there too.
        thumbnail.show(block.findViewById(R.id.row_icon_iv), post.appUsersMap.get(post.accountId), imageLoader, displayOptions);
        TextView author = block.findViewById(R.id.row_subhead_tv);
        author.setText(name.trim());
        author.setTextColor(mainTextColor);
    }

    @Override
    public void bound(View view) {
    }
}
