/*
 * Opens ExhibitorMapActivity from the holder's activity, with an extra that names the
 * EXHIBITOR_MAP fragment type, and then posts an empty EventMessage on the default EventBus.
 */
package app.menu;

import android.content.Intent;
import android.view.View;

import app.booths.ui.EventMessage;
import org.greenrobot.eventbus.EventBus;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorMapActivity;

public final class ExhibitorMapFragmentClickListener implements View.OnClickListener {

    public final BoothFragment booth;

    public ExhibitorMapFragmentClickListener(BoothFragment booth) {
        this.booth = booth;
    }

    @Override
    public void onClick(View v) {
        MenuButtonItem holder = booth;
        Intent i = new Intent(holder.activity, ExhibitorMapActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The key "OPENFRAGMENTEXTRA" and the value from FragmentType.getName() must match what
        // the receiving activity reads.
        i.putExtra("OPENFRAGMENTEXTRA",
                FragmentType.EXHIBITOR_MAP.getName());
        holder.activity.startActivity(i);
        EventBus.getDefault().post(new EventMessage());
    }
}
