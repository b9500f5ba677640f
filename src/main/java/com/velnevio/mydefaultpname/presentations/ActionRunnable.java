/*
 * Run off the main thread, it picks a PDF URL from the activity's presentation or schedule and
 * writes the file to target.
 */
package com.velnevio.mydefaultpname.presentations;

import java.io.File;

import util.StringUtils;

/**
 * Downloads a PDF of the presentation screen into its local file, off the main thread: kind 0 the
 * presentation's own PDF, kind 1 the PDF of its schedule entry.
 */
public final class ActionRunnable implements Runnable {

	public final PresentationDisplayActivity activity;
	public final File target;
	public final int kind;

	public ActionRunnable(PresentationDisplayActivity activity, File target, int kind) {
		this.activity = activity;
		this.target = target;
		this.kind = kind;
	}

	@Override
	public void run() {
		// Kind 1 reads the schedule's URL; kind 0 and any other kind read the presentation's.
		String url = kind == 1 ? activity.schedule.getPdfUrl() : activity.presentation.getPDFUrl();
		StringUtils.downloadFile(url, target.getAbsolutePath());
	}
}
