/*
 * Opens the poster's handout link when the poster has one. Otherwise it posts an AlertMessage with
 * the handout title and no-handout text on the EventBus for a subscriber to show.
 */
package app.menu;

import android.view.View;

import com.velnevio.aaomsevents.R;

import org.greenrobot.eventbus.EventBus;
import app.navigation.Navigator;
import app.messages.AlertMessage;

public final class HandoutClickListener implements View.OnClickListener {
    public final MenuContainer holder;

    public HandoutClickListener(MenuContainer holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // holder.poster is used without a null check, so this listener needs a holder with a
        // poster.
        if (holder.poster.hasHandout()) {
            Navigator.openLink(v.getContext(), holder.poster.getHandout());
        } else {
            EventBus.getDefault().post(new AlertMessage(v.getResources().getString(R.string.handout), v.getResources().getString(R.string.no_handout)));
        }
    }
}
