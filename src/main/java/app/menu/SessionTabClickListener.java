package app.menu;

import android.view.View;

/**
 * Only logs event "76" and assumes coupon is never null here.
 */
public final class SessionTabClickListener implements View.OnClickListener {

    public final SecondaryMenuHolder session;

    public SessionTabClickListener(SecondaryMenuHolder session) {
        this.session = session;
    }

    @Override
    public void onClick(View v) {
        session.coupon.logEvent("76");
    }
}
