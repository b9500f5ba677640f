/*
 * Presenter list button. It applies the same a0_2.d gate as the slides button to the account,
 * config and presentation. On failure it shows the slide-access-level toast; on success it loads
 * the presentation's presenters from the event database and opens the presentation slides with
 * that list.
 */
package app.menu;

import android.view.View;
import android.widget.Toast;

import app.database.EventDbHelper;
import app.navigation.Navigator;
import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.presenters.PresenterDataPresenter;

import java.util.ArrayList;

public final class PresenterListClickListener implements View.OnClickListener {

    public final SecondaryMenuHolder session;

    public PresenterListClickListener(SecondaryMenuHolder session) {
        this.session = session;
    }

    @Override
    public void onClick(View v) {
        MenuButtonItem holder = session;
        if (!androidx.work.a0_2.d(holder.conference.getAccount(), holder.conference.getConfig(),
                holder.presentation)) {
            Toast.makeText(v.getContext(), v.getContext().getResources().getString(R.string
                    .slide_access_level), Toast.LENGTH_LONG).show();
        } else {
            PresenterDataPresenter presenter = new PresenterDataPresenter(v.getContext(),
                    holder.conference);
            // loadPresenters is called synchronously inside onClick, using the singleton
            // EventDbHelper and the holder's account; the raw ArrayList it returns goes straight
            // to openPresentationSlides, along with the conference config.
            ArrayList presenterDataList = presenter.loadPresenters(v.getContext(),
                    EventDbHelper.getInstance(v.getContext()), holder.account,
                    holder.presentation);
            Navigator.openPresentationSlides(v.getContext(), holder.presentation, holder.conference,
                    presenterDataList, holder.conference.getConfig(), false);
        }
    }
}
