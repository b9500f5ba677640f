/*
 * Holds the presentation, account and JSON button of a live stream button, and builds its click
 * listener from them.
 */
package menubuttons;

import android.view.View;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.menu.SecondaryMenuButton;

import io.getstream.chat.android.ui.feature.messages.list.MixedClickListener;

/**
 * The live stream button of a presentation: opens its live stream address, with the account's
 * placeholders filled in, in the app or in the browser as the menu's JSON button says.
 */
public class LiveStreamMenuButton {
    public Presentation presentation;
    public AccountDetails accountDetails;
    /** The JSON button behind it; without one the button does nothing. */
    public SecondaryMenuButton secondaryMenuButton;

    /**
     * The fields are not final, so any of them may be replaced after construction.
     */
    public LiveStreamMenuButton(Presentation presentation, AccountDetails accountDetails,
            SecondaryMenuButton secondaryMenuButton) {
        this.presentation = presentation;
        this.accountDetails = accountDetails;
        this.secondaryMenuButton = secondaryMenuButton;
    }

    public View.OnClickListener getClickListener() {
        // Kind 14 is fixed here, unlike the other menu buttons, whose kind comes from the caller.
        return new MixedClickListener(this, 14);
    }
}
