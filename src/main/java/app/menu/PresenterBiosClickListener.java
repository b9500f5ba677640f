/*
 * Opens a speaker-bios screen for whatever the BoothFragment carries: a presentation by its id, or
 * else a poster by its harvPresenterID.
 */
package app.menu;

import android.content.Intent;

import android.view.View;

import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerBiosActivity;
import com.velnevio.mydefaultpname.presenters.ui.PresentationSpeakerBiosActivity;

public final class PresenterBiosClickListener implements View.OnClickListener {

    public final BoothFragment item;

    public PresenterBiosClickListener(BoothFragment item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Presentation wins when both are set. With neither set, the tap does nothing and no
        // message is shown.
        if (item.presentation != null) {
            v.getContext().startActivity(new Intent(v.getContext(), PresentationSpeakerBiosActivity.class).putExtra("presentationId", item.presentation.getId()));
        } else if (item.poster != null) {
            v.getContext().startActivity(new Intent(v.getContext(), PosterSpeakerBiosActivity.class).putExtra("harvPresenterID", item.poster.getHarvPresenterID()));
        }
    }
}
