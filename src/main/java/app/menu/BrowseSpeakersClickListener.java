/*
 * Routes a tap on the speakers menu entry by what the holder carries: a presentation, a poster, or
 * neither.
 */
package app.menu;

import android.content.Intent;

import android.view.View;

import com.velnevio.mydefaultpname.posters.speakers.ui.BrowsePosterSpeakers;
import com.velnevio.mydefaultpname.presenters.ui.PresentationSpeakerBiosActivity;

import app.navigation.Navigator;
import strings.StringBuilderUtils;

public final class BrowseSpeakersClickListener implements View.OnClickListener {
    public final MenuContainer holder;

    public BrowseSpeakersClickListener(MenuContainer holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Presentation wins when both are set. The bios screen gets the presentation's id under
        // the presentationId extra, while a poster goes through Navigator with its
        // harvPresenterID.
        if (holder.presentation != null) {
            v.getContext().startActivity(new Intent(v.getContext(), PresentationSpeakerBiosActivity.class).putExtra("presentationId", holder.presentation.getId()));
        } else if (holder.poster != null) {
            Navigator.openPosterSpeaker(v.getContext(), holder.poster.getHarvPresenterID());
        } else {
            // With neither set, the general poster-speaker browse screen opens instead.
            StringBuilderUtils.show(v.getContext(), BrowsePosterSpeakers.class);
        }
    }
}
