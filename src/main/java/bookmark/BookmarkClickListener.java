/*
 * Handles taps on a bookmark icon. The factory turns the tapped view's tag into a Bookmarkable,
 * and its flags decide whether to show a message or toggle the bookmark. Favoritable items are
 * never toggled here: bookmarked or not, they return after a message. Messages are posted on the
 * default EventBus with text and nav colors from the application config, and only when a context
 * was supplied.
 */
package bookmark;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.imagecache.DisplayOptions;

import org.greenrobot.eventbus.EventBus;

import app.image.ImageLoader;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;

import app.snackbar.SnackbarMessage;

public final class BookmarkClickListener implements View.OnClickListener {
    public final BookmarkableFactory factory;
    public final ImageLoader imageLoader;
    public final DisplayOptions options;

    public final Context context;

    public BookmarkClickListener(BookmarkableFactory factory, ImageLoader imageLoader, DisplayOptions options, BaseRecyclerActivity activity) {
        this.factory = factory;
        this.imageLoader = imageLoader;
        this.options = options;
        context = activity;
    }

    @Override
    public final void onClick(View view) {
        // The view must be an ImageView, since the icon is redrawn into it after a toggle.
        Bookmarkable bookmarkable = factory.create(view.getTag());
        if (bookmarkable.isFavoritable() && !bookmarkable.isBookmarked()) {
            if (context != null) {
                EventBus.getDefault().post(
                        new SnackbarMessage(2500L,
                                EventScribeApplication.getConfig().getCannotFavMessage(),
                                EventScribeApplication.getConfig().getNavBgColor(),
                                EventScribeApplication.getConfig().getNavFgColor()
                        )
                );
            }
            return;
        }

        if (bookmarkable.isFavoritable() && bookmarkable.isBookmarked()) {
            if (context != null) {
                EventBus.getDefault().post(
                        new SnackbarMessage(2500L,
                                EventScribeApplication.getConfig().getCannotUnfavMessage(),
                                EventScribeApplication.getConfig().getNavBgColor(),
                                EventScribeApplication.getConfig().getNavFgColor()
                        )
                );
            }
            return;
        }

        // Locked items get the cannot-unfavorite message even when they are not bookmarked.
        if (bookmarkable.isLocked()) {
            if (context != null) {
                EventBus.getDefault().post(
                        new SnackbarMessage(2500L,
                                EventScribeApplication.getConfig().getCannotUnfavMessage(),
                                EventScribeApplication.getConfig().getNavBgColor(),
                                EventScribeApplication.getConfig().getNavFgColor()
                        )
                );
            }
        } else if (!bookmarkable.isBookmarked()) {
            bookmarkable.toggleFavorite();
            // The icon follows the state before the toggle: an unbookmarked item shows one
            // drawable, a bookmarked item the other.
            imageLoader.displayImage((ImageView) view, "drawable://2131231048", options);
        } else {
            bookmarkable.toggleFavorite();
            imageLoader.displayImage((ImageView) view, "drawable://2131231047", options);
        }
    }
}
