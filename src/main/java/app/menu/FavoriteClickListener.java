/*
 * Reacts to a tap on a booth's favorite control by either posting a snackbar message on the
 * EventBus or toggling the bookmark and repainting the control. Every snackbar takes its text and
 * colors from the application config info and is shown by whatever subscribes to SnackbarMessage.
 */
package app.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;

import org.greenrobot.eventbus.EventBus;
import app.snackbar.SnackbarMessage;

public final class FavoriteClickListener implements View.OnClickListener {

    public final BoothFragment item;

    public FavoriteClickListener(BoothFragment item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Only the last branch changes anything. A favoritable item is refused with the cannot-fav
        // or cannot-unfav text, depending on its current bookmark, and a locked item also gets the
        // cannot-unfav text.
        if (item.favorite.isFavoritable() && !item.favorite.isBookmarked()) {
            EventBus.getDefault().post(new SnackbarMessage(2500L,
                    EventScribeApplication.getConfigInfo().getCannotFavMessage(),
                    EventScribeApplication.getConfigInfo().getNavBgColor(),
                    EventScribeApplication.getConfigInfo().getNavFgColor()));
        } else if (item.favorite.isFavoritable() && item.favorite.isBookmarked()) {
            EventBus.getDefault().post(new SnackbarMessage(2500L,
                    EventScribeApplication.getConfigInfo().getCannotUnfavMessage(),
                    EventScribeApplication.getConfigInfo().getNavBgColor(),
                    EventScribeApplication.getConfigInfo().getNavFgColor()));
        } else if (item.favorite.isLocked()) {
            EventBus.getDefault().post(new SnackbarMessage(2500L,
                    EventScribeApplication.getConfigInfo().getCannotUnfavMessage(),
                    EventScribeApplication.getConfigInfo().getNavBgColor(),
                    EventScribeApplication.getConfigInfo().getNavFgColor()));
        } else {
            // Reached only when isFavoritable() and isLocked() are both false. Toggling first
            // means isBookmarked() below already reports the new state; for example, an
            // unbookmarked item turns bookmarked and gets the yellow icon.
            item.favorite.toggleFavorite();
            if (v instanceof ImageView) {
                int resource = item.favorite.isBookmarked() ? R.drawable.menu2iconfavoriteyellow : R.drawable.menu2iconfavorite;
                ((ImageView) v).setImageResource(resource);
            } else if (v instanceof LinearLayout) {
                // In a layout, each ImageView child gets the item's tint when icon-only, and
                // otherwise color 0. With ImageView's SRC_ATOP filter, color 0 is fully
                // transparent and leaves the icon's colors. Other view types get no repaint.
                for (int i = 0; i < ((LinearLayout) v).getChildCount(); i++) {
                    if (((LinearLayout) v).getChildAt(i) instanceof ImageView) {
                        ImageView curImageView = (ImageView) ((LinearLayout) v).getChildAt(i);
                        if (item.isIconOnly()) {
                            curImageView.setColorFilter(item.getTintColor());
                        } else {
                            curImageView.setColorFilter(0);
                        }
                    }
                }
            }
        }
    }

}
