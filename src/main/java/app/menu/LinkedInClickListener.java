/*
 * Handles a tap on a person's LinkedIn entry using only the holder's heading field and the tapped
 * view's context.
 */
package app.menu;

import android.view.View;

import com.velnevio.aaomsevents.R;

import app.navigation.Navigator;
import app.ui.MessageDisplayer;
import util.StringUtils;

/**
 * Opens the link stored in heading, or shows a LinkedIn-unavailable message.
 */
public final class LinkedInClickListener implements View.OnClickListener {
    public final SecondaryMenuHolder holder;

    public LinkedInClickListener(SecondaryMenuHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // heading is treated as the link itself: any text passes and goes to Navigator.openLink
        // unchanged. The fallback message comes from resources and is shown through
        // MessageDisplayer.
        if (StringUtils.hasText(holder.heading)) {
            Navigator.openLink(v.getContext(), holder.heading);
        } else {
            MessageDisplayer.show(v.getContext(), v.getContext().getString(R.string.linked_in_unavailable_for_person));
        }
    }
}
