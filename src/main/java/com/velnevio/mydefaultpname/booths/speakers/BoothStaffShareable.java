/*
 * Builds the email subject and HTML body used to share a booth staff member's contact details. The
 * body holds the booth's company name and optional booth number, then the staff member's name,
 * title, organization and formatted city and state. Contact lines are added only for non-empty
 * values. The subject joins the event name and the company name.
 */
package com.velnevio.mydefaultpname.booths.speakers;

import com.bumptech.glide.CityStateFormatter;
import com.velnevio.mydefaultpname.bitly.ShareableImpl;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.staff.BoothStaffItem;

import app.ui.util.NetworkUtilsKt;

import util.StringUtils;

public class BoothStaffShareable extends ShareableImpl {

	private BoothStaffItem boothStaffItem;
	private BoothData booth;
	private String eventName;
	
	public BoothStaffShareable(BoothStaffItem boothStaffItem, BoothData booth, String eventName) {
		this.boothStaffItem = boothStaffItem;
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
		if (StringUtils.hasText(booth.getCompanyBoothNumber())) {
			text += "Booth " + booth.getCompanyBoothNumber();	
		}
		text += breakTwoLines;
		
		// First and last names are joined with one space and passed with the name suffix and 0.0f.
		// toString turns the returned value into plain text so it can be concatenated into the
		// HTML.
		String fullNameAndLocation = NetworkUtilsKt.buildNameWithPronouns(boothStaffItem.getFirstName() + " " + boothStaffItem.getLastName(), boothStaffItem.getNameSuffix(), 0.0f).toString();
		text += fullNameAndLocation + breakOneLine;
		
		text += boothStaffItem.getTitle() + breakOneLine;
		text += boothStaffItem.getOrganization() + breakOneLine;
		
		text += CityStateFormatter.format(boothStaffItem.getCity(), boothStaffItem.getState()) + breakOneLine;
		
		// Each phone line is prefixed with its own break and is skipped entirely when getPhone
		// returns an empty string.
		if (!boothStaffItem.getPhone().isEmpty()) {
			text += breakOneLine + "Work Phone: " + boothStaffItem.getPhone();
		}
		if (!boothStaffItem.getPhone().isEmpty()) {
			text += breakOneLine + "Cell Phone: " + boothStaffItem.getPhone();
		}
		// The email line, when present, always comes after any phone lines and is the last content
		// before the closing body tag.
		if (!boothStaffItem.getEmail().isEmpty()) {
			text += breakOneLine + "Email: " + boothStaffItem.getEmail();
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
