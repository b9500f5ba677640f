package app.menu;

import android.view.View;

import app.navigation.Navigator;

/**
 * Records tracking code "62" when a coupon exists; otherwise opens booth search with mode 1.
 */
public final class TrackingClickListener implements View.OnClickListener {

    public final BoothFragment item;

    public TrackingClickListener(BoothFragment item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item.coupon != null) {
            item.coupon.track("62");
        } else {
            Navigator.openBoothSearch(v.getContext(), 1, null);
        }
    }
}
