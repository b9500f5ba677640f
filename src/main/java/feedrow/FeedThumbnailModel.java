/*
 * Sets one photo view's visibility from a user and, when the user has a photo address, loads it
 * with the given loader and options.
 */
package feedrow;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.appusers.AppUser;

import app.image.ImageLoader;
import app.imagecache.DisplayOptions;

/**
 * A user's photo in a feed row: loaded when the user has one, hidden otherwise.
 */
public final class FeedThumbnailModel {
    public void show(ImageView view, AppUser user, ImageLoader imageLoader, DisplayOptions options) {
        if (view == null) {
            return;
        }
        String photo = user == null ? null : user.getPhoto();
        // A null user is treated like one without a photo, and a null view above does nothing at
        // all.
        if (photo == null || photo.isEmpty()) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        imageLoader.displayImage(view, photo, options);
    }
}
