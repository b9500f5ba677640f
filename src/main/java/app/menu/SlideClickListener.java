/*
 * Loads presenter details for the host's presentation from the event database, then either opens
 * the slide screen or shows a still-downloading message.
 */
package app.menu;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presenters.PresenterDataPresenter;

import app.database.EventDbHelper;
import app.navigation.Navigator;
import app.ui.MessageDisplayer;

import java.util.ArrayList;

public final class SlideClickListener implements View.OnClickListener {
    public final VisitedMenuItem host;

    public SlideClickListener(VisitedMenuItem host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        PresenterDataPresenter presenterData = new PresenterDataPresenter(v.getContext(), host.conference);
        final ArrayList details = presenterData.loadPresenters(v.getContext(),
                EventDbHelper.getInstance(v.getContext()),
                host.account, host.presentation);
        // Because && binds tighter than ||, slides open when no download is running and details
        // exist, or whenever the presentation data has no slide speaker data. For example, a
        // running download with speaker data present falls through to the message.
        if (!host.presentation.isDownloadingData() && details.size() > 0 || !host.presentation.getPresentationData().hasSlideSpeakerData()) {
            Context ctx = v.getContext();
            Presentation pres = host.presentation;
            Conference conference = host.conference;
            // The final false here differs from PresentationAccessClickListener, which passes
            // true.
            Navigator.openPresentationSlides(ctx, pres, conference, details, conference.getConfig(), false);
        } else {
            Log.d("View Slide Icon", "Slide Data Downloading");
            // The message uses host.activity rather than the view's context, so the activity must
            // be set.
            MessageDisplayer.show(host.activity, host.activity.getResources().getString(R.string.presenter_data_downloading));
        }
    }
}
