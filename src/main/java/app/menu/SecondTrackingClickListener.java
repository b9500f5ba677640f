package app.menu;

import android.view.View;

/**
 * Hands the screen's menu handler action "77"; item.coupon must be non-null.
 */
public final class SecondTrackingClickListener implements View.OnClickListener {

    public final BoothFragment item;

    public SecondTrackingClickListener(BoothFragment item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.coupon.onMenuItemSelected("77");
    }
}
