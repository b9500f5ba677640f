package com.velnevio.mydefaultpname.bitly;

import java.io.File;
import java.io.Serializable;

/**
 * What a share sends: an HTML email body and subject, and optionally fixed recipients and a file
 * to attach. The share screen (ShareableActivity) gets it as an intent extra, so it is
 * Serializable; the subclasses build the subject and body from the shared item.
 */
public abstract class ShareableImpl implements Serializable {

	private static final long serialVersionUID = 1L;

	public abstract String getEmailBody();

	public abstract String getEmailSubject();

	/** No fixed recipients: the user picks them in the mail app. */
	public String[] getEmailsTo() {
		return new String[0];
	}

	/** No attachment unless a subclass shares a file. */
	public File getShareFile() {
		return null;
	}
}
