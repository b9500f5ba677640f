/*
 * Opens a presentation's slides when a0_2.d returns true for the account, conference config and
 * presentation. Otherwise it posts a snackbar on the EventBus with the config's
 * getInsuffienctAccessMessage text and nav colors.
 */
package app.menu;

import android.view.View;

import com.velnevio.mydefaultpname.presenters.PresenterDataPresenter;

import app.database.EventDbHelper;
import org.greenrobot.eventbus.EventBus;
import app.navigation.Navigator;
import app.snackbar.SnackbarMessage;

import java.util.ArrayList;

public final class PresentationAccessClickListener implements View.OnClickListener {
    public final VisitedMenuItem host;

    public PresentationAccessClickListener(VisitedMenuItem host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (androidx.work.a0_2.d(host.account, host.conference.getConfig(), host.presentation)) {
            PresenterDataPresenter presenterData = new PresenterDataPresenter(v.getContext(), host.conference);
            // Presenter details are loaded from the event database before opening, so the slide
            // screen receives them along with a final argument of true.
            final ArrayList details = presenterData.loadPresenters(v.getContext(),
                    EventDbHelper.getInstance(v.getContext()),
                    host.account, host.presentation);

            Navigator.openPresentationSlides(v.getContext(),
                    host.presentation,
                    host.conference,
                    details,
                    host.conference.getConfig(),
                    true);
        } else {
            // The snackbar text is resolved through the view's resources, and no screen opens in
            // this branch.
            EventBus.getDefault().post(new SnackbarMessage(2500L,
                    host.conference.getConfig().getInsuffienctAccessMessage(v.getResources()),
                    host.conference.getConfig().getNavBgColor(),
                    host.conference.getConfig().getNavFgColor()));
        }
    }
}
