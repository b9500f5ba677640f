/*
 * Renders one speaker as a small HTML body for sharing by email, with the full name as the
 * subject. Optional lines are added only when they have text.
 */
package com.velnevio.mydefaultpname.presenters;

import com.velnevio.mydefaultpname.bitly.ShareableImpl;

import util.StringUtils;

/**
 * Builds an HTML email describing one speaker: name, position, organization, place and the
 * speaker's email.
 */
public class PresenterShareable extends ShareableImpl {

	public final Presenter presenter;

	public PresenterShareable(Presenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public String getEmailBody() {
		final String breakOneLine = "<br/>";
		String text = "<body>";
		text += "<center><p><b>" + presenter.getPresenterFullName() + "</b></p></center>";
		for (String line : new String[] {presenter.getPresenterPosition(), presenter.getPresenterOrganization(),
				presenter.getCityState()}) {
			if (StringUtils.hasText(line)) {
				// Each kept line ends in a break, so a missing one leaves no blank row; with no
				// position, the organization line comes first.
				text += line + breakOneLine;
			}
		}
		if (StringUtils.hasText(presenter.getEmail())) {
			text += breakOneLine + "Email: " + presenter.getEmail();
		}
		text += "</body>";
		return text;
	}

	@Override
	public String getEmailSubject() {
		return presenter.getPresenterFullName();
	}
}
