package com.velnevio.mydefaultpname.presenters;

import com.velnevio.mydefaultpname.conference.Conference;

import java.io.Serializable;

/**
 * A poster presenter as the poster speaker lists show it.
 */
public class PosterPresenter implements Serializable {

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
}
