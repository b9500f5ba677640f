/*
 * Each listener holds one sponsor, so each logo needs its own instance; onClick passes the tapped
 * view's context and that sponsor's getSpURL value to Navigator.openUrl.
 */
package com.velnevio.mydefaultpname.presentations;

import android.view.View;

import com.velnevio.mydefaultpname.sponsors.SponsorData;

import app.navigation.Navigator;

/** A tap on a sponsor's logo opens the sponsor's link. */
public final class SponsorClickListener implements View.OnClickListener {

	public final SponsorData sponsor;

	public SponsorClickListener(SponsorData sponsor) {
		this.sponsor = sponsor;
	}

	@Override
	public void onClick(View v) {
		Navigator.openUrl(v.getContext(), sponsor.getSpURL());
	}
}
