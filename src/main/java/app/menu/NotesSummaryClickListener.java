/*
 * Opens the notes summary web page for the current account. It reads the key, event ID and client
 * ID from the holder's conference account, builds the summary URL from them, and hands that URL to
 * Navigator.openLink.
 */
package app.menu;

import android.content.Context;
import android.view.View;

import app.navigation.Navigator;
import strings.StringBuilderUtils;
import com.velnevio.mydefaultpname.account.AccountDetails;

public final class NotesSummaryClickListener implements View.OnClickListener {

    public final SecondaryMenuHolder session;

    public NotesSummaryClickListener(SecondaryMenuHolder session) {
        this.session = session;
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        AccountDetails accountDetails = session.conference.getAccount();
        String key = accountDetails.getAccountKey();
        String eventId = accountDetails.getAccountEventID();
        String clientId = accountDetails.getAccountClientID();
        // appendAll returns a builder, so the client ID is appended last; for example, key K1,
        // event 9 and client 3 give ...?AccountKey=K1&AccountEventID=9&AccountClientID=3.
        Navigator.openLink(context, StringBuilderUtils.appendAll(
                "https://www.conference-app.example/app/notes/summarylauncher.asp?AccountKey=",
                key, "&AccountEventID=", eventId, "&AccountClientID=").append(clientId).toString());
    }
}
