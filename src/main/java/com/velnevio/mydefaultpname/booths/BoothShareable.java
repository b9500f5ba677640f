/*
 * Turns one booth into an email whose subject is the company name without the booth number. The
 * body is a small HTML page with the name in bold, then the booth number, the short description
 * and a website link, each only when it has text, separated by <br/> tags.
 */
package com.velnevio.mydefaultpname.booths;

import com.velnevio.mydefaultpname.bitly.ShareableImpl;

import util.StringUtils;

/**
 * A booth shared by email: the company name and booth number, its short description and its
 * website.
 */
public class BoothShareable extends ShareableImpl {

	private final BoothData booth;

	public BoothShareable(BoothData booth) {
		this.booth = booth;
	}

	@Override
	public String getEmailBody() {
		final String breakOneLine = "<br/>";
		String text = "<body>";
		// Name only, because the booth number gets its own line below.
		text += "<center><p><b>" + booth.getCompanyDisplayName(false) + "</b></p></center>";
		if (StringUtils.hasText(booth.getCompanyBoothNumber())) {
			text += "Booth " + booth.getCompanyBoothNumber() + breakOneLine;
		}
		if (StringUtils.hasText(booth.companyDescriptionShort)) {
			text += booth.companyDescriptionShort + breakOneLine;
		}
		if (StringUtils.hasText(booth.getCompanyWebsite())) {
			// The website serves as both the link target and its visible text, after one extra
			// line break.
			text += breakOneLine + "<a href=\"" + booth.getCompanyWebsite() + "\">" + booth.getCompanyWebsite() + "</a>";
		}
		text += "</body>";
		return text;
	}

	@Override
	public String getEmailSubject() {
		return booth.getCompanyDisplayName(false);
	}
}
