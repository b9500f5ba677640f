/*
 * Exhibitor map feature button. It shows the holder's sessionList only when the conference config
 * has a non-empty exhibitor map image; otherwise it shows a long toast saying the feature is
 * unavailable.
 */
package app.menu;

import android.view.View;
import android.widget.Toast;

import util.StringUtils;

public final class ExhibitorMapFeatureClickListener implements View.OnClickListener {

    public final BoothFragment booth;

    public ExhibitorMapFeatureClickListener(BoothFragment booth) {
        this.booth = booth;
    }

    @Override
    public void onClick(View v) {
        MenuButtonItem holder = booth;
        if (!StringUtils.isNotEmpty(holder.conference.getConfig().getExMapImage())) {
            Toast.makeText(v.getContext(), "This feature unavailable for this conference.",
                    Toast.LENGTH_LONG).show();
        } else {
            holder.sessionList.show();
        }
    }
}
