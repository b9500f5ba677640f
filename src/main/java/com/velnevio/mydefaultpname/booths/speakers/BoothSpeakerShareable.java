/*
 * Builds the email subject and HTML body used to share a booth speaker's contact details. The body
 * combines the booth's company name and optional booth number with the speaker's name, position,
 * organization, city and state, and any phone numbers or email. Both overrides read only the three
 * values given to the constructor.
 */
package com.velnevio.mydefaultpname.booths.speakers;

import com.bumptech.glide.CityStateFormatter;
import com.velnevio.mydefaultpname.bitly.ShareableImpl;
import com.velnevio.mydefaultpname.booths.BoothData;

import util.StringUtils;

public class BoothSpeakerShareable extends ShareableImpl {
	
	private BoothSpeakerData boothSpeakerData;
	private BoothData booth;
	private String eventName;
	
	public BoothSpeakerShareable(BoothSpeakerData boothSpeakerData, BoothData booth, String eventName) {
		this.boothSpeakerData = boothSpeakerData;
		this.booth = booth;
		this.eventName = eventName;
	}

	@Override
	public String getEmailBody() {
		final String open = "<body>";
		final String close = "</body>";
		final String breakTwoLines = "<br/><br/>";
		final String breakOneLine = "<br/>";
		String text = open;
		text += "<center><p><b>" + booth.getCompanyDisplayName(false) + "</b><center>";
		// The "Booth" text is added only when the booth number has text; otherwise the company
		// name is followed directly by the double break.
		if (StringUtils.hasText(booth.getCompanyBoothNumber())) {
			text += "Booth " + booth.getCompanyBoothNumber();	
		}
		text += breakTwoLines;
		
		text += boothSpeakerData.getFullName() + breakOneLine;
		text += boothSpeakerData.getPosition() + breakOneLine;
		text += boothSpeakerData.getOrganization() + breakOneLine;
		text += CityStateFormatter.format(boothSpeakerData.getCity(), boothSpeakerData.getState()) + breakOneLine;
		
		// Each optional contact line starts with its own break. Because the location line already
		// ends in a break, the first contact line that appears sits after a blank line, and
		// nothing trails when none apply.
		if (!boothSpeakerData.getWorkPhone().isEmpty()) {
			text += breakOneLine + "Work Phone: " + boothSpeakerData.getWorkPhone();
		}
		if (!boothSpeakerData.getCellPhone().isEmpty()) {
			text += breakOneLine + "Cell Phone: " + boothSpeakerData.getCellPhone();
		}
		// Email is also checked for null before its emptiness, so a null or empty email adds no
		// line.
		if (boothSpeakerData.getEmail() != null && !boothSpeakerData.getEmail().isEmpty()) {
			text += breakOneLine + "Email:" + boothSpeakerData.getEmail();
		}

		
		text += close;
		return text;
	}

	@Override
	public String getEmailSubject() {
		// For example, an event named "Expo" and a company named "Acme" give the subject "Expo -
		// Acme".
		return eventName + " - " + booth.getCompanyDisplayName(false);
	}

}
