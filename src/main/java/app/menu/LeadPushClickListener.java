/*
 * When the device is online, a tap shows a please-wait popup with the lead-pushing message. When
 * offline, it queues event-info work, announces the event id on the EventBus and asks Navigator to
 * refresh the conference.
 */
package app.menu;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.popups.PopupActivity;

import org.greenrobot.eventbus.EventBus;
import app.navigation.Navigator;
import events.AppEventIdEvent;
import network.NetworkUtils;

public final class LeadPushClickListener implements View.OnClickListener {

    public final MenuContainer holder;

    public LeadPushClickListener(MenuContainer holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Context ctx = v.getContext();
        if (NetworkUtils.isOnline(ctx)) {
            final Intent dialogIntent = PopupActivity.createIntent(ctx, ctx.getString(R.string.please_wait), ctx.getString(R.string.lead_pushing_alert_msg));
            // FLAG_ACTIVITY_NEW_TASK lets the popup start even when the view's context is not an
            // Activity.
            dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(dialogIntent);
        } else {
            // All three offline steps use the event id or object from holder.conference, which
            // must be non-null.
            Navigator.enqueueEventInfoWork(v.getContext(), holder.conference.getEventId());
            EventBus.getDefault().post(new AppEventIdEvent(holder.conference.getEventId()));
            Navigator.refreshEvent(v.getContext(), holder.conference);
        }
    }
}
