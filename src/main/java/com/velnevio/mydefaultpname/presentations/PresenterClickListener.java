/*
 * Each presenter row gets its own listener holding that presenter, so onClick needs no lookup and
 * opens the presenter by id through Navigator.
 */
package com.velnevio.mydefaultpname.presentations;

import android.view.View;

import com.velnevio.mydefaultpname.presenters.PresenterData;

import app.navigation.Navigator;

/** A tap on a presenter's row of the presentation screen opens the presenter. */
public final class PresenterClickListener implements View.OnClickListener {

	public final PresentationDisplayActivity activity;
	public final PresenterData presenter;

	public PresenterClickListener(PresentationDisplayActivity activity, PresenterData presenter) {
		this.activity = activity;
		this.presenter = presenter;
	}

	@Override
	public void onClick(View v) {
		Navigator.openPresenter(activity, presenter.getId());
	}
}
