/*
 * Records a tap on one rotating ad. It reports an ItemTapped event with the ad's numeric ID,
 * turned into a string, to the tracker that the owning rotator widget holds.
 */
package app.jalralix;

import android.view.View;

import com.velnevio.mydefaultpname.adview.AdView;

import app.dispatch3.AnalyticsTracker;

public final class AdClickListener implements View.OnClickListener {

    public final AdView ad;
    public final AdRotatorWidget owner;

    public AdClickListener(final AdRotatorWidget holder, final AdView adView) {

        ad = adView;
        owner = holder;
    }

    @Override
    public void onClick(final View view) {

        final String itemId = ad.getId() + "";
        final AnalyticsTracker tracker = owner.tracker;
        tracker.reportEvent(itemId, "ItemTapped");
    }
}
