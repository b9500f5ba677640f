package app.menu;

import android.view.View;
import android.widget.Toast;

import com.velnevio.aaomsevents.R;

import app.dispatch.EntityDao;
import com.velnevio.mydefaultpname.presentations.QueryParams;

/**
 * Asks the user to log in to an event when there are no type-11 entities; otherwise hands the
 * screen's menu handler statsUrl.
 */
public final class LoginRequiredClickListener implements View.OnClickListener {
    public final JanusMenuItem item;

    public LoginRequiredClickListener(JanusMenuItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // This is the same query JanusMenuItem.isLocked uses for kind 1, so the two stay
        // consistent.
        if (new EntityDao(item.activity, 11).queryList(new QueryParams()).size() == 0) {
            Toast.makeText(v.getContext(), v.getContext().getString(R.string.janus_please_login_to_event), Toast.LENGTH_LONG).show();
        } else {
            item.coupon.onMenuItemSelected(item.statsUrl);
        }
    }
}
