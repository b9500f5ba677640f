/*
 * Slides button handler. If androidx.work.a0_2.d returns true for the conference account, config
 * and presentation, it opens the presentation's slides through Navigator; otherwise it shows a
 * long slide-access-level toast.
 */
package app.menu;

import android.view.View;
import android.widget.Toast;

import app.navigation.Navigator;
import com.velnevio.aaomsevents.R;

public final class PresentationAccessClickListener2 implements View.OnClickListener {

    public final MenuContainer presentation;

    public PresentationAccessClickListener2(MenuContainer presentation) {
        this.presentation = presentation;
    }

    @Override
    public void onClick(View v) {
        // The container is read through its MenuButtonItem type, so conference and presentation
        // come from fields shared with the other menu listeners.
        MenuButtonItem holder = presentation;
        if (!androidx.work.a0_2.d(holder.conference.getAccount(), holder.conference.getConfig(),
                holder.presentation)) {
            Toast.makeText(v.getContext(),
                    v.getContext().getResources().getString(R.string.slide_access_level), Toast.LENGTH_LONG)
                    .show();
        } else {
            Navigator.openSlides(v.getContext(), holder.presentation, 0, holder.conference,
                    false, 1);
        }
    }
}
