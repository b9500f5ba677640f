/*
 * On tap, opens the conference config's Twitter URL when the host's subtitle has text, and
 * otherwise shows a no-Twitter message.
 */
package app.menu;

import android.view.View;

import com.velnevio.aaomsevents.R;

import app.navigation.Navigator;
import app.ui.MessageDisplayer;
import util.StringUtils;

public final class TwitterClickListener implements View.OnClickListener {
    public final VisitedMenuItem host;

    public TwitterClickListener(VisitedMenuItem host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // subtitle only gates the action; the opened URL comes from the config, not from subtitle.
        if (StringUtils.hasText(host.subtitle)) {
            Navigator.openUrl(v.getContext(), host.conference.getConfig().getTwitterURL());
        } else {
            MessageDisplayer.show(v.getContext(), v.getContext().getString(R.string.no_twitter_for_person));
        }
    }
}
