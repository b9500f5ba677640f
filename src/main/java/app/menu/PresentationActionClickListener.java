/*
 * On tap, opens the holder's poster for the holder's account through Navigator, using the tapped
 * view's context. The presentation field is not read.
 */
package app.menu;

import android.content.Context;
import android.view.View;

import app.navigation.Navigator;

public final class PresentationActionClickListener implements View.OnClickListener {
    public final VisitedMenuItem host;

    public PresentationActionClickListener(VisitedMenuItem host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Context ctx = v.getContext();
        Navigator.openPoster(ctx, host.poster, host.account);
    }
}
