/*
 * Speaker bios button. A presentation takes priority and opens PresentationSpeakerBiosActivity
 * with its ID under "presentationId"; failing that, a poster opens its presenter through
 * Navigator; with neither set, the click does nothing.
 */
package app.menu;

import android.content.Intent;

import android.view.View;

import app.navigation.Navigator;
import com.velnevio.mydefaultpname.presenters.ui.PresentationSpeakerBiosActivity;

public final class SpeakerBiosClickListener implements View.OnClickListener {

    public final MenuContainer presentation;

    public SpeakerBiosClickListener(MenuContainer presentation) {
        this.presentation = presentation;
    }

    @Override
    public void onClick(View v) {
        MenuButtonItem holder = presentation;
        if (holder.presentation != null) {
            v.getContext().startActivity(new Intent(v.getContext(), PresentationSpeakerBiosActivity.class).putExtra(
                    "presentationId",
                    holder.presentation.getId()));
        } else if (holder.poster != null) {
            // This branch runs only when presentation is null, so a holder with both a
            // presentation and a poster never reaches the poster speaker.
            Navigator.openPosterSpeaker(v.getContext(), holder.poster.getHarvPresenterID());
        }
    }
}
