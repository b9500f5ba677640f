/*
 * Reads the host's presenter or speaker when the view is tapped, not at construction, so fields
 * set on the host later still count. If a phone is found, an SMS compose screen opens; if not, a
 * notice is shown.
 */
package app.menu;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velnevio.aaomsevents.R;

import app.ui.MessageDisplayer;
import util.StringUtils;

/**
 * Starts a text message to the person's cell phone: a presenter's phone as the account's role may
 * see it, else the booth staff member's phone.
 */
public final class TextCellClickListener implements View.OnClickListener {

    public final VisitedMenuItem host;

    public TextCellClickListener(VisitedMenuItem host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        String phone = null;
        // The presenter wins when both are set. If the presenter yields no phone, the speaker's
        // phone is not tried.
        if (host.presenter != null) {
            phone = host.presenter.getCellPhone(host.account.getRole(), host.conference.getConfig().getEventJson()
                    .getBoostSettings().getBoostSpeakerPhoneRoles());
        } else if (host.speaker != null) {
            phone = host.speaker.getPhone();
        }
        if (StringUtils.isNotEmpty(phone)) {
            // For phone 5551234 the URI is smsto:5551234. ACTION_SENDTO with that scheme goes to
            // messaging apps.
            v.getContext().startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone)));
        } else {
            MessageDisplayer.show(v.getContext(), v.getContext().getString(R.string.feature_unavailable_for_person));
        }
    }
}
