/*
 * Toggles a booth's bookmark flag when its bookmark icon is tapped, then swaps the icon, stores
 * the booth through the adapter's DAO, posts a BoothSelectedEvent on the default EventBus, syncs
 * the bookmark for the adapter's account and refreshes the conference's event. The adapter
 * supplies every collaborator (image displayer, DAO, context, conference and account), so it must
 * be fully built before a click arrives.
 */
package app.booths.ui;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.booths.BoothData;

import app.dispatch.EntityDao;
import app.navigation.Navigator;
import app.sync.BookmarkSync;
import sharing.AccountShareTask;
import util.StringUtils;

public final class BookmarkClickListener implements View.OnClickListener {
    public final BoothSearchAdapter adapter;

    public final BoothData booth;

    public BookmarkClickListener(BoothSearchAdapter boothSearchAdapter, BoothData boothData) {
        this.adapter = boothSearchAdapter;
        this.booth = boothData;
    }

    @Override
    public void onClick(View view) {
        BoothData boothData = this.booth;
        // The flag is held as a string and StringUtils decides whether it counts as set; the value
        // written back is always "0" or "1".
        boolean bookmarked = StringUtils.isFlagSet(boothData.getBookmarked());
        BoothSearchAdapter boothSearchAdapter = this.adapter;
        if (bookmarked) {
            // The clicked view must be an ImageView, or this cast throws.
            boothSearchAdapter.imageDisplayer.displayImage((ImageView) view, "drawable://2131231047");
            boothData.setBookmarked("0");
        } else {
            boothSearchAdapter.imageDisplayer.displayImage((ImageView) view, "drawable://2131231048");
            boothData.setBookmarked("1");
        }
        // Runs after the flag change, so the stored row holds the toggled value.
        boothSearchAdapter.boothDao.update(boothData);
        org.greenrobot.eventbus.EventBus eventBus = org.greenrobot.eventbus.EventBus.getDefault();
        BoothSelectedEvent event = new BoothSelectedEvent();
        event.booth = boothData;
        eventBus.post(event);
        AccountShareTask shareTask = new AccountShareTask(boothSearchAdapter.getContext(), boothSearchAdapter.conference);
        EntityDao entityDao = new EntityDao(boothSearchAdapter.getContext(), 20);
        // A new share task and DAO are built on every click, and BookmarkSync gets the account the
        // adapter read when it was created.
        new BookmarkSync(shareTask, entityDao, boothSearchAdapter.account).sync(boothData);
        Navigator.refreshEventById(boothSearchAdapter.getContext(), boothSearchAdapter.conference.getEventId());
    }


}
