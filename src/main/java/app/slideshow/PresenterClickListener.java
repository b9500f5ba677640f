/*
 * Opens a presenter's page on click: the activity and presenter data are fixed at construction,
 * and each click reads the presenter's id and hands it with the activity to
 * Navigator.openPresenter.
 */
package app.slideshow;

import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.mydefaultpname.PresentationSearchActivity;
import com.velnevio.mydefaultpname.presenters.PresenterData;

import app.navigation.Navigator;

public final class PresenterClickListener implements OnClickListener  {	
	public final PresenterData presenter;
	public final PresentationSearchActivity activity;
	
	public PresenterClickListener(PresentationSearchActivity activity, PresenterData presenter) {
		this.presenter = presenter;
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
		// The id is read at click time, so the presenter object's current id is used rather than
		// its id at construction.
		final String cid = presenter.getId();
        Navigator.openPresenter(activity, cid);
        
	}
}
