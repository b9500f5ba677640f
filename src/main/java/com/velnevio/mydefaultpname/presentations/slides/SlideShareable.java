/*
 * Extends PresentationShareable's email: getEmailBody takes the parent's HTML and puts a slide
 * block just before its closing body tag. The block needs notes with a slide number. It then adds
 * the note text if there is any and, unless suppressUrl is set, a link that getFilenameURL builds
 * from the slide number, updatedSlides and the speaker id.
 */
package com.velnevio.mydefaultpname.presentations.slides;

import com.velnevio.mydefaultpname.presentations.PresNumberFormatter;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationShareable;
import com.velnevio.mydefaultpname.presenters.PresenterData;

import java.util.List;

import util.StringUtils;

/**
 * The share of the slide on screen: the presentation's email with the slide's number, its notes
 * and, unless the event suppresses shared links, the slide image's link.
 */
public class SlideShareable extends PresentationShareable {

	public final NotesData notes;
	public final boolean updatedSlides;

	public SlideShareable(Presentation presentation, List<PresenterData> presenters, PresNumberFormatter numberFormatter,
			boolean suppressUrl, NotesData notes, boolean updatedSlides) {
		super(presentation, presenters, numberFormatter, suppressUrl);
		this.notes = notes;
		this.updatedSlides = updatedSlides;
	}

	@Override
	public String getEmailBody() {
		String body = super.getEmailBody();
		String slide = "";
		if (notes != null && StringUtils.hasText(notes.getNotesSlideNumber())) {
			slide += "<br/><br/><b>Slide " + notes.getNotesSlideNumber() + "</b>";
			if (StringUtils.hasText(notes.getNotesText())) {
				slide += "<br/>" + notes.getNotesText();
			}
			if (!suppressUrl) {
				// A presenterID with no text becomes speaker -1 for getFilenameURL.
				int speaker = StringUtils.hasText(notes.getPresenterID()) ? Integer.parseInt(notes.getPresenterID()) : -1;
				String url = presentation.getFilenameURL(notes.getNotesSlideNumber(), updatedSlides, speaker);
				slide += "<br/><a href=\"" + url + "\">" + url + "</a>";
			}
		}
		// With no slide number the block is empty, and the parent's body comes back unchanged.
		return body.replace("</body>", slide + "</body>");
	}
}
