/*
 * Turns one who's who entry into email text by string concatenation. The subject joins the event
 * name and the person's name, and the body is a small HTML page. Position, organisation, email and
 * phone appear only when StringUtils.hasText accepts them. The name and the city/state line are
 * always written.
 */
package com.velnevio.mydefaultpname.whoswho;

import com.bumptech.glide.CityStateFormatter;
import com.velnevio.mydefaultpname.bitly.ShareableImpl;

import util.StringUtils;
import who.WhoDetails;

/**
 * Builds an HTML email describing one who's who entry, with the event name in the subject.
 */
public class WhoShareable extends ShareableImpl {

	private final WhoDetails whoDetails;

	public WhoShareable(WhoDetails whoDetails) {
		this.whoDetails = whoDetails;
	}

	@Override
	public String getEmailBody() {
		final String breakOneLine = "<br/>";
		WhoData who = whoDetails.getWhoData();
		String text = "<body>";
		text += "<center><p><b>" + who.whoFN + " " + who.whoLN + "</b><center>";
		if (StringUtils.hasText(who.whoPO)) {
			text += who.whoPO + breakOneLine;
		}
		if (StringUtils.hasText(who.whoORG)) {
			text += who.whoORG + breakOneLine;
		}
		// Written for every entry, whatever CityStateFormatter returns for missing parts. The
		// email and phone lines after it each start with their own break.
		text += CityStateFormatter.format(who.whoCity, who.whoST) + breakOneLine;
		if (StringUtils.hasText(who.whoEmail)) {
			text += breakOneLine + "Email: " + who.whoEmail;
		}
		if (StringUtils.hasText(who.whoTel)) {
			text += breakOneLine + "Phone: " + who.whoTel;
		}
		text += "</body>";
		return text;
	}

	@Override
	public String getEmailSubject() {
		WhoData who = whoDetails.getWhoData();
		return whoDetails.getConference().getApp().getEventName() + " - " + who.whoFN + " " + who.whoLN;
	}
}
