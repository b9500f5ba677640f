/*
 * Turns one PosterData into the HTML email body and the plain subject that this ShareableImpl
 * subclass supplies for sharing a poster. The body is built by joining strings in a fixed order:
 * the title, then each optional line only when its value has text, then the link.
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.bitly.ShareableImpl;

import util.StringUtils;

/**
 * Builds an HTML email describing one poster: its number and title, presenter, track, session and
 * room, and the link to the poster file unless the event suppresses shared links.
 */
public class PosterShareable extends ShareableImpl {

	private final PosterData poster;
	private final boolean suppressUrl;

	public PosterShareable(PosterData poster, boolean suppressUrl) {
		this.poster = poster;
		this.suppressUrl = suppressUrl;
	}

	@Override
	public String getEmailBody() {
		final String breakOneLine = "<br/>";
		String text = "<body>";
		// A number of "12" and a title of "Heart" give "(12) Heart"; with no number the title
		// stands alone.
		String title = StringUtils.hasText(poster.getNumber())
				? "(" + poster.getNumber() + ") " + poster.getTitle() : poster.getTitle();
		text += "<center><p><b>" + title + "</b></p></center>";
		if (StringUtils.hasText(poster.getPresenterFullName())) {
			text += poster.getPresenterFullName() + breakOneLine;
		}
		if (StringUtils.hasText(poster.getPosterTrack())) {
			// Several tracks are stored joined by "@@@".
			text += poster.getPosterTrack().replace("@@@", ", ") + breakOneLine;
		}
		if (StringUtils.hasText(poster.getPosterSessionName())) {
			text += poster.getPosterSessionName() + breakOneLine;
		}
		if (StringUtils.hasText(poster.getRoom())) {
			text += poster.getRoom() + breakOneLine;
		}
		// The extra break before the link leaves an empty line between it and the details above.
		if (!suppressUrl && StringUtils.hasText(poster.filenameURL)) {
			text += breakOneLine + "<a href=\"" + poster.filenameURL + "\">" + poster.filenameURL + "</a>";
		}
		text += "</body>";
		return text;
	}

	@Override
	public String getEmailSubject() {
		// The subject is the bare title, without the number prefix.
		return poster.getTitle();
	}
}
