/*
 * getEmailBody builds the HTML by joining strings, and PresNumberFormatter decides how the number
 * and title combine into the subject. Each line after the heading is added only when its text is
 * present.
 */
package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.bitly.ShareableImpl;
import com.velnevio.mydefaultpname.presenters.PresenterData;

import java.util.List;

import util.StringUtils;

/**
 * Builds an HTML email describing one presentation: its (numbered) title, speakers, date, time
 * and room, and the link to its PDF unless the event suppresses shared links.
 */
public class PresentationShareable extends ShareableImpl {

	public final Presentation presentation;
	public final List<PresenterData> presenters;
	public final PresNumberFormatter numberFormatter;
	public final boolean suppressUrl;

	public PresentationShareable(Presentation presentation, List<PresenterData> presenters,
			PresNumberFormatter numberFormatter, boolean suppressUrl) {
		this.presentation = presentation;
		this.presenters = presenters;
		this.numberFormatter = numberFormatter;
		this.suppressUrl = suppressUrl;
	}

	@Override
	public String getEmailBody() {
		final String breakOneLine = "<br/>";
		String text = "<body>";
		// The heading reuses getEmailSubject, so the subject and the heading always match. With
		// two presenters and only a room set, the body is the heading, two speaker lines, then a
		// break and the room.
		text += "<center><p><b>" + getEmailSubject() + "</b></p></center>";
		// A null presenter list leaves the speaker lines out. Each speaker gets a line of its own,
		// with ", organisation" added only when one is set.
		if (presenters != null) {
			for (PresenterData presenter : presenters) {
				text += presenter.getFulln();
				if (StringUtils.hasText(presenter.getOrg())) {
					text += ", " + presenter.getOrg();
				}
				text += breakOneLine;
			}
		}
		if (StringUtils.hasText(presentation.getDisplayDate())) {
			text += breakOneLine + presentation.getDisplayDate();
		}
		if (StringUtils.hasText(presentation.getStartTime())) {
			text += breakOneLine + presentation.getStartTime() + " - " + presentation.getEndTime();
		}
		if (StringUtils.hasText(presentation.getRoom())) {
			text += breakOneLine + presentation.getRoom();
		}
		// The link needs both conditions: the event allows shared links and the presentation has a
		// PDF. Two breaks set it apart from the details.
		if (!suppressUrl && presentation.hasPdf()) {
			text += breakOneLine + breakOneLine + "<a href=\"" + presentation.getPDFUrl() + "\">" + presentation.getPDFUrl() + "</a>";
		}
		text += "</body>";
		return text;
	}

	@Override
	public String getEmailSubject() {
		return numberFormatter.format(presentation.getNumber(), presentation.getTitle());
	}
}
