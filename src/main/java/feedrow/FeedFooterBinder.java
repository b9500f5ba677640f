package feedrow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
        String name = (post.firstName == null ? "" : post.firstName) + " " + (post.lastName == null ? "" : post.lastName);
        if (view instanceof TextView) {
            ((TextView) view).setText(name.trim());
            return;
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup block = (ViewGroup) view;
        block.removeAllViews();
        Context context = block.getContext();
        ImageView photo = new ImageView(context);
        block.addView(photo);
        thumbnail.show(photo, post.appUsersMap.get(post.accountId), imageLoader, displayOptions);
        TextView author = new TextView(context);
        author.setText(name.trim());
        author.setTextColor(mainTextColor);
        block.addView(author);
    }

    @Override
    public void bound(View view) {
    }
}
