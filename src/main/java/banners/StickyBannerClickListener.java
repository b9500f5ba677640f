/*
 * Built for one banner. On a click it first reports an ItemTapped analytics event keyed by the
 * banner's id, then builds a new handler from the controller's activity, that activity's
 * conference, the account details, the tracker and the app's config, and passes the banner to it.
 */
package banners;

import android.view.View;
import android.widget.ImageView;

import app.dispatch3.AnalyticsTracker;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.base.BaseConferenceActivity;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBanner;

import io.getstream.chat.android.offline.repository.domain.reaction.internal.e_2;

/**
 * A tap on the brick wall's sticky banner: the tap is counted for banners with a positive id, as
 * their views are, then the banner's link or action opens through the tile router.
 */
public final class StickyBannerClickListener implements View.OnClickListener {

    public final e_2 controller;
    public final StickyBanner banner;
    public final ImageView bannerView;

    public StickyBannerClickListener(e_2 controller, StickyBanner banner, ImageView bannerView) {
        this.controller = controller;
        this.banner = banner;
        this.bannerView = bannerView;
    }

    @Override
    public void onClick(View v) {
        // The tracker may be null, and then the tap goes unreported but the click is still handled
        // below.
        AnalyticsTracker tracker = (AnalyticsTracker) controller.c;
        if (banner.getId() > 0 && tracker != null) {
            // The id is sent as text, so id 42 is reported as "42".
            tracker.reportEvent("" + banner.getId(), "ItemTapped");
        }
        // The controller must hold a BaseConferenceActivity here, or the cast fails before the
        // banner is handled.
        BaseConferenceActivity activity = (BaseConferenceActivity) controller.a;
        new io.getstream.chat.android.offline.repository.domain.syncState.internal.b_2(activity,
                new com.nostra13.universalimageloader.core.e_2(activity.getConference()),
                (AccountDetails) controller.b, tracker, EventScribeApplication.getConfigInfo(), 22).W(banner);
    }
}
