/*
 * Share button handler that passes the booth holder's speaker and conference, together with the
 * clicked view's context, to BoothFragment.shareSpeaker.
 */
package app.menu;

import android.view.View;

public final class BoothShareClickListener implements View.OnClickListener {

    public final BoothFragment booth;

    public BoothShareClickListener(BoothFragment booth) {
        this.booth = booth;
    }

    @Override
    public void onClick(View v) {
        MenuButtonItem holder = booth;
        BoothFragment.shareSpeaker(holder.speaker, v.getContext(), holder.conference);
    }
}
