/*
 * Pairs a poster row with its conference, so a list can read the presenter, photo and bookmark
 * state from one object and write the bookmark back with the conference's account.
 */
package app.presenters;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presenters.Presenter;

import java.io.Serializable;

import util.StringUtils;

/**
 * The presenter of a poster, as the poster speaker lists show it: the poster row, which carries
 * its presenter's name, photo and contact details, and the poster's favorite.
 */
public final class PresenterSelection implements Serializable {

	private static final long serialVersionUID = 1L;

	public final PosterData posterData;
	/**
	 * May be null; it is read only to pick the account for a bookmark change.
	 */
	public final Conference conference;

	public PresenterSelection(PosterData posterData, Conference conference) {
		this.posterData = posterData;
		this.conference = conference;
	}

	public PosterData getPoster() {
		return posterData;
	}

	/** The poster row as its presenter's record (name, photo, contact details). */
	public PosterData getPresenter() {
		// The same object that getPoster returns.
		return posterData;
	}

	public boolean isBookmarked() {
		return posterData.isBookmarked();
	}

	public void toggleBookmark(boolean bookmarked) {
		// Without a conference the bookmark is changed with a null account.
		posterData.toggleBookmark(conference != null ? conference.getAccount() : null, bookmarked);
	}

	/** The presenter's photo: the poster's photo address, else the photo file in the speaker photos. */
	public String imageUrl() {
		if (StringUtils.isNotEmpty(posterData.getPhotoUrl())) {
			return posterData.getPhotoUrl();
		}
		// Example: an empty photo address and presenterPhotoFileName "a.jpg" give PHOTO_BASE_URL +
		// "a.jpg"; with neither set the result is the empty string, never null.
		return StringUtils.isNotEmpty(posterData.presenterPhotoFileName)
				? Presenter.PHOTO_BASE_URL + posterData.presenterPhotoFileName : "";
	}
}
