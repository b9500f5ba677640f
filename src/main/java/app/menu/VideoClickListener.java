/*
 * Builds a video URL with PresentationUrlBuilder from the account, the presentation and a video
 * link, then opens it through Navigator.
 */
package app.menu;

import android.content.Context;
import android.view.View;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationUrlBuilder;

import app.navigation.Navigator;

public final class VideoClickListener implements View.OnClickListener {

    public final VisitedMenuItem host;

    public VideoClickListener(VisitedMenuItem host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // A poster's video link takes precedence over the presentation's. With neither set, the
        // tap does nothing. In the poster branch, host.presentation is passed to the builder as it
        // is.
        if (host.poster != null) {
            Context ctx = v.getContext();
            Presentation pres = host.presentation;
            AccountDetails details = host.account;

            PresentationUrlBuilder builder = new PresentationUrlBuilder(details, pres, host.poster.getVideoLink());
            // enabled chooses Navigator.openLink when true and Navigator.openUrl when false, and
            // the same choice repeats in the presentation branch.
            if (host.enabled) {
                Navigator.openLink(ctx, builder.url);
            } else {
                Navigator.openUrl(ctx, builder.url);
            }
        } else if (host.presentation != null) {
            Context ctx = v.getContext();
            Presentation pres = host.presentation;
            AccountDetails details = host.account;

            PresentationUrlBuilder builder = new PresentationUrlBuilder(details, pres, host.presentation.getUrlVideo());
            if (host.enabled) {
                Navigator.openLink(ctx, builder.url);
            } else {
                Navigator.openUrl(ctx, builder.url);
            }
        }
    }
}
