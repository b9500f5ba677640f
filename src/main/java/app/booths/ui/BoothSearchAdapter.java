/*
 * Lists booths in search rows and supplies, for each booth, the click listeners that toggle its
 * bookmark and visited flags. The account is read from the application once, at construction; both
 * listeners reach back into this adapter for its image loader, DAO and conference, and the
 * bookmark listener also uses its account.
 */
package app.booths.ui;

import android.content.Context;
import android.view.View;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.conference.Conference;

import java.util.List;

import boothlist.BoothRowAdapter;
import app.image.ImageLoader;
import repository.BoothRepository;

public final class BoothSearchAdapter extends BoothRowAdapter {

    public AccountDetails account = null;

    public BoothSearchAdapter(Context context, List list, BoothRepository rowListener, int rowLayout, ImageLoader imageDisplayer, boolean flag, boolean clickable, Conference conference) {
        super(context, R.layout.exhibitor_search_row, list, rowListener, rowLayout, true, imageDisplayer, flag, clickable, conference);
        this.account = EventScribeApplication.getAccountDetails();
    }

    @Override
    public final View.OnClickListener getBookmarkClickListener(BoothData boothData) {
        // A new listener is made on each call, bound to this adapter and the given booth.
        return new BookmarkClickListener(this, boothData);
    }

    @Override
    public final View.OnClickListener getVisitedClickListener(BoothData boothData) {
        return new VisitedClickListener(this, boothData);
    }

}
