package app.menu;

import android.view.View;

/**
 * Only hands the screen's menu handler (coupon) action "76" and assumes coupon is never null here.
 */
public final class SessionTabClickListener implements View.OnClickListener {

    public final SecondaryMenuHolder session;

    public SessionTabClickListener(SecondaryMenuHolder session) {
        this.session = session;
    }

    @Override
    public void onClick(View v) {
        session.coupon.onMenuItemSelected("76");
    }
}
