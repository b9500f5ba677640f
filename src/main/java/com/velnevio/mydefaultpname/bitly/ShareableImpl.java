/*
 * Subclasses supply the subject and body; every field they add travels in the intent, so it must
 * itself be serializable.
 */
package com.velnevio.mydefaultpname.bitly;

import java.io.File;
import java.io.Serializable;

/**
 * Something a screen shares by email: the subject and HTML body that each kind builds, and by
 * default no fixed recipients and no attachment. It travels to the share screen as an intent
 * extra, so it is Serializable.
 */
public abstract class ShareableImpl implements Serializable {

	private static final long serialVersionUID = 1L;

	public abstract String getEmailBody();

	public abstract String getEmailSubject();

	/** The addresses the email goes to; none unless a kind names them. */
	public String[] getEmailsTo() {
		// A fresh empty array on each call, so no addresses are filled in.
		return new String[0];
	}

	/** The file attached to the email; none unless a kind has one. */
	public File getShareFile() {
		return null;
	}
}
