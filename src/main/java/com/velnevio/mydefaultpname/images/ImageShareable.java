/*
 * Fills the three parts of an image share for ShareableImpl: HTML body, subject and attachment.
 * The event name is read once in the constructor, so later config changes are not seen.
 */
package com.velnevio.mydefaultpname.images;

import com.velnevio.mydefaultpname.bitly.ShareableImpl;
import com.velnevio.mydefaultpname.conference.Conference;

import java.io.File;

import app.imagecache.DownloadedFileLocator;

/**
 * Shares one image by email: the event's name as the subject, the image's link in the body and,
 * when the image is already downloaded, its file as the attachment.
 */
public class ImageShareable extends ShareableImpl {

	private static final long serialVersionUID = 1L;

	private final String imageUri;
	private final String eventName;

	public ImageShareable(String imageUri, Conference conference) {
		this.imageUri = imageUri;
		// A null conference or config leaves the name null.
		this.eventName = conference != null && conference.getConfig() != null
				? conference.getConfig().getEventName() : null;
	}

	@Override
	public String getEmailBody() {
		return "<body><a href=\"" + imageUri + "\">" + imageUri + "</a></body>";
	}

	@Override
	public String getEmailSubject() {
		// Gives an empty subject, never null.
		return eventName != null ? eventName : "";
	}

	@Override
	public File getShareFile() {
		// A null URI skips the cache lookup and shares no file.
		return imageUri == null ? null : DownloadedFileLocator.getValidCachedFile(imageUri);
	}
}
