/*
 * Turns a handout tap into an open PDF. A copy already on the device opens at once on the main
 * thread. Otherwise an address is chosen, the file is downloaded on the shared thread pool, and
 * opening is posted back to the UI thread once the file exists. The listener holds the activity
 * and every address input from the time the row was built, so a later change to the handouts map
 * is seen only through its lookup at tap time.
 */
package com.velnevio.mydefaultpname.presentations;

import android.view.View;

import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.schedules.SchedulePdf;

import java.io.File;
import java.util.Map;

import app.navigation.Navigator;
import threading.ThreadPools;
import util.StringUtils;

/**
 * A tap on a presenter's handout icon opens the handout PDF: at once when it is stored already,
 * else after downloading it into localPdf, from the versioned handout address (url) or, when that
 * is empty, from the presenter's entry in the handouts.
 */
public final class HandoutClickListener implements View.OnClickListener {

	public final PresentationDisplayActivity activity;
	public final File localPdf;
	public final String url;
	public final Map<String, SchedulePdf> handouts;
	public final PresenterData presenter;
	public final int version;

	public HandoutClickListener(PresentationDisplayActivity activity, File localPdf, String url,
			Map<String, SchedulePdf> handouts, PresenterData presenter, int version) {
		this.activity = activity;
		this.localPdf = localPdf;
		this.url = url;
		this.handouts = handouts;
		this.presenter = presenter;
		this.version = version;
	}

	@Override
	public void onClick(View v) {
		if (localPdf.isFile()) {
			Navigator.openPdf(activity, localPdf);
			return;
		}
		SchedulePdf handout = handouts.get(presenter.getId());
		// A non-empty url wins. For example, url "" with a handouts entry under the presenter's id
		// gives that entry's url, and with no entry gives null.
		final String address = StringUtils.isNotEmpty(url) ? url : handout != null ? handout.url : null;
		// With neither address there is nothing to fetch, so the tap does nothing.
		if (address == null) {
			return;
		}
		ThreadPools.executor.execute(new Runnable() {
			@Override
			public void run() {
				StringUtils.downloadFile(address, localPdf.getAbsolutePath());
				// The file is checked again because a failed download can leave nothing at
				// localPdf; then no PDF is opened.
				if (localPdf.isFile()) {
					// Opening a PDF starts activity UI work, so it is posted to the main thread.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Navigator.openPdf(activity, localPdf);
						}
					});
				}
			}
		});
	}
}
