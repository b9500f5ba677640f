/*
 * On tap, opens the poster's handout through Navigator, or posts an AlertMessage carrying the
 * handout and no-handout strings on the EventBus when there is no handout.
 */
package app.menu;

import android.view.View;

import com.velnevio.aaomsevents.R;

import org.greenrobot.eventbus.EventBus;
import app.navigation.Navigator;
import app.messages.AlertMessage;

public final class HandoutFallbackClickListener implements View.OnClickListener {
    public final MenuContainer holder;

    public HandoutFallbackClickListener(MenuContainer holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Both branches read holder.poster directly, so the holder must carry a poster; no screen
        // opens in the alert branch.
        if (holder.poster.hasHandout()) {
            Navigator.openLink(v.getContext(), holder.poster.getHandout());
        } else {
            EventBus.getDefault().post(new AlertMessage(v.getResources().getString(R.string.handout),
                    v.getResources().getString(R.string.no_handout)));
        }
    }
}
