package app.menu;

import android.view.View;

/**
 * Records tracking code "77"; item.coupon must be non-null.
 */
public final class SecondTrackingClickListener implements View.OnClickListener {

    public final BoothFragment item;

    public SecondTrackingClickListener(BoothFragment item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.coupon.track("77");
    }
}
