/*
 * Wraps one PosterPresenterData with its Conference for the lists, and getHeader picks the
 * one-letter section header from the sort field.
 */
package com.velnevio.mydefaultpname.presenters;

import com.velnevio.mydefaultpname.conference.Conference;

import java.io.Serializable;

import presenters.PresenterItem;

/**
 * A poster presenter as the poster speaker lists show it.
 */
public class PosterPresenter implements Serializable, PresenterItem {

	private static final long serialVersionUID = 1L;

	public final PosterPresenterData presenterData;
	public final Conference conference;

	public PosterPresenter(PosterPresenterData presenterData, Conference conference) {
		this.presenterData = presenterData;
		this.conference = conference;
	}

	public PosterPresenterData getPresenterData() {
		return presenterData;
	}

	/**
	 * The initial of the last name when sorted by last name (4), else of the full name; empty when
	 * that name is missing.
	 */
	@Override
	public String getHeader(int sortField) {
		String name = sortField == 4 ? presenterData.getLn() : presenterData.getFulln();
		// Takes the first char of the chosen name, so ln "Ortiz" under sort 4 gives "O"; a null or
		// empty name gives "" instead of reaching substring.
		return name == null || name.isEmpty() ? "" : name.substring(0, 1);
	}
}
