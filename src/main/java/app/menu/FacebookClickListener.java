/*
 * Facebook button that opens the holder's title as a URL through Navigator when the title is
 * non-empty, and otherwise shows the facebook-unavailable message.
 */
package app.menu;

import android.view.View;

import app.navigation.Navigator;
import app.ui.MessageDisplayer;
import util.StringUtils;
import com.velnevio.aaomsevents.R;

public final class FacebookClickListener implements View.OnClickListener {

    public final BoothFragment booth;

    public FacebookClickListener(BoothFragment booth) {
        this.booth = booth;
    }

    @Override
    public void onClick(View v) {
        MenuButtonItem item = booth;
        // The title field serves as the link here, so an empty title falls through to the message
        // branch.
        if (StringUtils.isNotEmpty(item.title)) {
            Navigator.openUrl(v.getContext(), item.title);
        } else {
            MessageDisplayer.show(v.getContext(), v.getContext().getString(R.string
                    .facebook_unavailable_for_person));
        }
    }
}
