package app.menu;

import android.view.View;

import app.navigation.Navigator;

/**
 * Hands the screen's menu handler (coupon) action "62" when there is one; otherwise opens booth search with mode 1.
 */
public final class TrackingClickListener implements View.OnClickListener {

    public final BoothFragment item;

    public TrackingClickListener(BoothFragment item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item.coupon != null) {
            item.coupon.onMenuItemSelected("62");
        } else {
            Navigator.openBoothSearch(v.getContext(), 1, null);
        }
    }
}
