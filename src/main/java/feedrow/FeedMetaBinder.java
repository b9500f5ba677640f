/*
 * Rebuilds the comment list inside a holder view group each time a post is bound, creating the
 * line views in code rather than inflating them. Each comment's author is found by position in the
 * comma-separated account list and then looked up in the post's user map. The shared thumbnail
 * model shows or hides each photo.
 */
package feedrow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.feed.FeedData;

import app.image.ImageLoader;
import app.imagecache.DisplayOptions;
import app.ui3.ViewBinder;

/**
 * The comments under a post, one line each: the commenter's photo and name in the main text
 * colour, the comment in the sub text colour. commentAccounts lists the commenters' account ids,
 * comma separated, in the order of the comments.
 */
public final class FeedMetaBinder implements ViewBinder {
    public final ImageLoader imageLoader;
    public final DisplayOptions displayOptions;
    public final FeedThumbnailModel thumbnail;
    public final int mainTextColor;
    public final int subTextColor;

    public FeedMetaBinder(ImageLoader imageLoader, DisplayOptions displayOptions, FeedThumbnailModel thumbnail,
            int mainTextColor, int subTextColor) {
        this.imageLoader = imageLoader;
        this.displayOptions = displayOptions;
        this.thumbnail = thumbnail;
        this.mainTextColor = mainTextColor;
        this.subTextColor = subTextColor;
    }

    @Override
    public void bindValue(View view, Object obj, int i) {
        if (!(view instanceof ViewGroup) || !(obj instanceof FeedData)) {
            return;
        }
        ViewGroup holder = (ViewGroup) view;
        FeedData post = (FeedData) obj;
        // Holders are reused between posts, so the old lines are removed before anything else,
        // including for posts without comments.
        holder.removeAllViews();
        if (post.comments == null || post.comments.length == 0) {
            holder.setVisibility(View.GONE);
            return;
        }
        holder.setVisibility(View.VISIBLE);
        // A null account list becomes empty, so every comment then has no user. split keeps any
        // spaces, which the trim below removes.
        String[] accounts = post.commentAccounts == null ? new String[0] : post.commentAccounts.split(",");
        Context context = holder.getContext();
        for (int index = 0; index < post.comments.length; index++) {
            // Accounts pair with comments by index. Comments a, b and c with accounts "7, 9" give
            // users 7 and " 9" trimmed to 9 for a and b. Comment c gets no user, so it shows no
            // name line and a hidden photo.
            AppUser user = index < accounts.length ? post.appUsersMap.get(accounts[index].trim()) : null;
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(LinearLayout.HORIZONTAL);
            ImageView photo = new ImageView(context);
            line.addView(photo);
            thumbnail.show(photo, user, imageLoader, displayOptions);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            // Without a user only the comment text is added, so the line holds the photo view and
            // one text.
            if (user != null) {
                TextView name = new TextView(context);
                name.setText(user.getFirstName() + " " + user.getLastName());
                name.setTextColor(mainTextColor);
                texts.addView(name);
            }
            TextView text = new TextView(context);
            text.setText(post.comments[index]);
            text.setTextColor(subTextColor);
            texts.addView(text);
            line.addView(texts);
            holder.addView(line);
        }
    }

    @Override
    public void bound(View view) {
    }
}
