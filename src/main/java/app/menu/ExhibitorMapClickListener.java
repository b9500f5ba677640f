/*
 * Opens the holder's session list when the conference config has an exhibitor map image, and
 * otherwise shows a long toast saying the feature is unavailable.
 */
package app.menu;

import android.view.View;
import android.widget.Toast;

import util.StringUtils;

public final class ExhibitorMapClickListener implements View.OnClickListener {

    public final SecondaryMenuHolder holder;

    public ExhibitorMapClickListener(SecondaryMenuHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The image value is only checked for text and is not passed on. sessionList is used
        // without a null check, so it must be set.
        if (!StringUtils.hasText(holder.conference.getConfig().getExMapImage())) {
            Toast.makeText(v.getContext(), "This feature unavailable for this conference.", Toast.LENGTH_LONG).show();
        } else {
            holder.sessionList.show();
        }
    }
}
