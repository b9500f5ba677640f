/*
 * Holds a scan button's kind together with the presentation, event and account it acts for, and
 * builds a click listener over them.
 */
package menubuttons;

import android.view.View;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.Presentation;

import io.getstream.chat.android.ui.feature.messages.list.MixedClickListener;

/**
 * A scan button of a presentation's menu (or of the event's, without a presentation). Kind 15
 * opens the code scanner, kind 16 the attendee's own check-in scan under the presentation's
 * check-in rule (the event's rule without one); both ask for the camera first.
 */
public class ScanMenuButton {
    public final int kind;
    public Presentation presentation;
    public Conference conference;
    public AccountDetails accountDetails;

    /**
     * Only kind is final; the records may be replaced after construction.
     */
    public ScanMenuButton(int kind, Presentation presentation, Conference conference,
            AccountDetails accountDetails) {
        this.kind = kind;
        this.presentation = presentation;
        this.conference = conference;
        this.accountDetails = accountDetails;
    }

    public View.OnClickListener getClickListener() {
        // The kind given at construction goes to the listener unchanged and selects which scan it
        // runs.
        return new MixedClickListener(this, kind);
    }
}
