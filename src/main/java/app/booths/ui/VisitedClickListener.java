/*
 * Toggles a booth's visited flag when its icon is tapped: it swaps the icon, stores the booth
 * through the adapter's DAO, posts a BoothHolder event on the default EventBus, saves the visit
 * through LeadFilterRequestAlt and refreshes the conference's event.
 */
package app.booths.ui;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.booths.BoothData;

import app.dispatch.EntityDao;
import app.navigation.Navigator;
import leads.LeadFilterRequestAlt;
import sharing.AccountShareTask;
import util.StringUtils;

public final class VisitedClickListener implements View.OnClickListener {
    public final BoothSearchAdapter adapter;

    public final BoothData booth;

    public VisitedClickListener(BoothSearchAdapter boothSearchAdapter, BoothData booths) {
        this.adapter = boothSearchAdapter;
        this.booth = booths;
    }

    @Override
    public void onClick(View view) {
        BoothData boothData = this.booth;
        // The flag is a string that StringUtils reads as set or not; the value written back is
        // always "0" or "1".
        boolean visited = StringUtils.isFlagSet(boothData.getVisited());
        BoothSearchAdapter boothSearchAdapter = this.adapter;
        if (visited) {
            // The clicked view must be an ImageView, or this cast throws.
            boothSearchAdapter.imageDisplayer.displayImage((ImageView) view, "drawable://2131231680");
            boothData.setVisited("0");
        } else {
            boothSearchAdapter.imageDisplayer.displayImage((ImageView) view, "drawable://2131231681");
            boothData.setVisited("1");
        }
        // Runs after the flag change, so the stored row holds the toggled value.
        boothSearchAdapter.boothDao.update(boothData);
        org.greenrobot.eventbus.EventBus eventBus = org.greenrobot.eventbus.EventBus.getDefault();
        BoothHolder event = new BoothHolder();
        event.booth = boothData;
        eventBus.post(event);
        AccountShareTask shareTask = new AccountShareTask(boothSearchAdapter.getContext(), boothSearchAdapter.conference);
        EntityDao entityDao = new EntityDao(boothSearchAdapter.getContext(), 20);
        // Unlike the bookmark listener, the account comes from the conference, not the adapter; a
        // new share task and DAO are made on every click.
        new LeadFilterRequestAlt(shareTask, entityDao, boothSearchAdapter.conference.getAccount()).saveVisit(boothData);
        Navigator.refreshEventById(boothSearchAdapter.getContext(), boothSearchAdapter.conference.getEventId());
    }
}
