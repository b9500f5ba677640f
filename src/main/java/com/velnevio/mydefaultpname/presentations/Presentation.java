/*
 * Wraps one stored PresentationData record and an optional Conference. Most values are read
 * straight through; the rest are derived: server addresses for PDFs, handouts and slide images,
 * the favorite sync text, badges parsed from JSON, and what is on the device. Account and config
 * come from the conference when it has them, else from the application-wide ones. Every slide
 * address comes from getFilenameURL, so downloading, lookup, sizing and deleting all use the same
 * cache keys, and nothing is touched while the image loader is not initialised.
 */
package com.velnevio.mydefaultpname.presentations;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.badges.Badge;
import com.velnevio.mydefaultpname.badges.Badges;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.exceptions.SlideNotDownloadedException;
import com.velnevio.mydefaultpname.presentations.slides.SlideSpeakerData;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.imagecache.DisplayOptions;
import app.imagecache.DownloadedFileLocator;
import util.StringUtils;
import web.WebUrlChecker;

/**
 * A presentation as the screens show it: the stored PresentationData of one event with its values
 * named for display, its favorite state and the files it has on the server and on the device
 * (slides, thumbnail, PDF). Slide images are kept in the image disk cache under their URLs.
 */
public class Presentation implements Serializable, Comparable<Presentation> {

	/**
	 * Kept fixed so a serialized Presentation can be read back by this class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The wrapped record: every getter reads it, and the bookmark and file-size methods write back
	 * into it.
	 */
	public PresentationData presentation;
	/**
	 * May be null. Then account and config fall back to the application's, and slideUrls lists no
	 * deck for a presentation without speaker data.
	 */
	public Conference conference;
	/** Set while the presentation's speaker slide data is being fetched. */
	public boolean downloadingData;

	public Presentation(PresentationData presentation) {
		// The cast picks the Conference constructor over the String one, which a bare null would
		// make ambiguous.
		this(presentation, (Conference) null);
	}

	public Presentation(PresentationData presentation, Conference conference) {
		this.presentation = presentation;
		this.conference = conference;
	}

	public Presentation(PresentationData presentation, String eventId) {
		// The conference is looked up by event id; if the lookup gives null, the application-wide
		// account and config are used.
		this(presentation, Conference.getConference(eventId));
	}

	public PresentationData getPresentationData() {
		return presentation;
	}

	public String getId() {
		return presentation.getId();
	}

	public String getAppEventId() {
		return presentation.getAppEventID();
	}

	public String getHarvesterId() {
		return presentation.getHarvPID();
	}

	public String getTitle() {
		return presentation.getTitle();
	}

	public String getTitleSorting() {
		return presentation.getTitleSorting();
	}

	public String getNumber() {
		return presentation.getNumber();
	}

	/** The key that orders presentations by their number as text (numbers like "A12" included). */
	public String getAlphaNum() {
		return presentation.getNumberSorting();
	}

	public String getRoom() {
		return presentation.getRoom();
	}

	public String getNotes() {
		return presentation.getNotes();
	}

	public String getAbstract() {
		return presentation.getAbstract();
	}

	public String getButtons() {
		return presentation.getButtons();
	}

	public String getCustomPresValues() {
		return presentation.getCustomPresValues();
	}

	public String getSessionName() {
		return presentation.getSessionName();
	}

	public String getSessionId() {
		return presentation.getSessionID();
	}

	public String getCourseName() {
		return presentation.getCourseName();
	}

	public String getAuthorsDisplay() {
		return presentation.getAuthorsDisplay();
	}

	public String getScheduleCode2() {
		return presentation.getScheduleCode2();
	}

	public String getScheduleCode3() {
		return presentation.getScheduleCode3();
	}

	public String getScheduleCodeApp() {
		return presentation.getScheduleCodeApp();
	}

	public String getTrack() {
		return presentation.getTrackName();
	}

	public String getTrackBackgroundColor() {
		return presentation.getTrackBG();
	}

	public String getTrackForegroundColor() {
		return presentation.getTrackFG();
	}

	public boolean hasTrackBackgroundColor() {
		return StringUtils.isNotEmpty(presentation.getTrackBG());
	}

	public boolean hasTrackForegroundColor() {
		return StringUtils.isNotEmpty(presentation.getTrackFG());
	}

	public String getUrlVideo() {
		return presentation.getUrlVideo();
	}

	public String getUrlLiveStream() {
		return presentation.getUrlLiveStream();
	}

	public String getDisplayDate() {
		return presentation.getDate();
	}

	public String getDateNoYear() {
		return presentation.getDateNoYear();
	}

	public String getStartTime() {
		return presentation.getStart();
	}

	public void setStartTime(String start) {
		presentation.setStart(start);
	}

	public String getEndTime() {
		return presentation.getEnd();
	}

	public String getStartUNIX() {
		return presentation.getStartUNIX();
	}

	public String getEndUnix() {
		return presentation.getEndUNIX();
	}

	/** Whether the time is shown as a length ("90 minutes") rather than as start and end. */
	public boolean timeDisplay() {
		return StringUtils.isTrue(presentation.getTimeDisplay());
	}

	public String getTimeLength() {
		return presentation.getTimeLength();
	}

	public boolean isOnDemand() {
		return presentation.isOnDemand();
	}

	public boolean isDownloadingData() {
		return downloadingData;
	}

	// ... favorites ...

	public boolean isBookmarked() {
		return presentation.isBookmarked();
	}

	public boolean isExternalFav() {
		return presentation.isExternalFav();
	}

	public boolean isBlockFav() {
		return StringUtils.isTrue(presentation.getBlockFav());
	}

	public void toggleBookmark() {
		// Flips the stored state; for example, a bookmarked presentation is stored as "0"
		// afterwards.
		toggleBookmark(!isBookmarked());
	}

	public void toggleBookmark(boolean bookmarked) {
		// The record keeps the flag as the text "1" or "0", the same values getSyncPostData sends.
		presentation.setBookmarked(bookmarked ? "1" : "0");
	}

	/**
	 * The favorite push of this presentation, in the order the presentation favorite sync reads it:
	 * account key, event, account, presentation, favorite, joined by "@@@".
	 */
	public String getSyncPostData() {
		// The conference's account is used when it has one, so the push belongs to that event's
		// login.
		AccountDetails account = account();
		// For example, key K, event 5, account 9, presentation 77 and a bookmark give
		// "K@@@5@@@9@@@77@@@1".
		return account.getAccountKey() + "@@@" + presentation.getAppEventID() + "@@@" + account.getAccountID()
				+ "@@@" + presentation.getId() + "@@@" + (isBookmarked() ? "1" : "0");
	}

	// ... badges ...

	public String getBadgeJson() {
		return presentation.getBadges();
	}

	public boolean hasBadges() {
		// Parses the JSON on every call, and an empty or unreadable value counts as no badges.
		return !getBadges().isEmpty();
	}

	/** The badges of the presentation's badge JSON, or none when it has no (readable) JSON. */
	public List<Badge> getBadges() {
		// An empty value never reaches Gson.
		if (StringUtils.isEmpty(presentation.getBadges())) {
			return Collections.emptyList();
		}
		try {
			// A new Gson is made on each call. Parse errors are RuntimeExceptions and are caught
			// below, so bad JSON never reaches the caller.
			Badges badges = new Gson().fromJson(presentation.getBadges(), Badges.class);
			if (badges != null && badges.getBadges() != null) {
				return badges.getBadges();
			}
		} catch (RuntimeException e) {
			// not badge JSON
		}
		return Collections.emptyList();
	}

	// ... audio ...

	/** Whether the (updated) slides have audio segments that the account may play. */
	public boolean hasAudio(boolean updatedSlides, PresentationData data) {
		// Both must hold. The unlock check is asked of the data passed in, not of the wrapped
		// record.
		return hasMp3Segments(updatedSlides) && data.userHasCorrectAudioUnlockCode();
	}

	public boolean hasMp3Segments(boolean updatedSlides) {
		// Updated slides carry their own segment list, so the flag picks which list is tested.
		return StringUtils.isNotEmpty(updatedSlides ? presentation.getUpdatedMp3Segs() : presentation.getMp3Segs());
	}

	public boolean userHasCorrectUnlockCode() {
		return presentation.userHasCorrectUnlockCode();
	}

	// ... PDF ...

	public boolean hasPdf() {
		return StringUtils.isNotEmpty(presentation.getPdf());
	}

	/** Whether the account's access level and unlock codes open the presentation's files. */
	public boolean hasPdfAccess() {
		return androidx.work.a0_2.d(account(), config(), this) && presentation.userHasCorrectUnlockCode();
	}

	/** The address of the presentation's PDF: as stored when absolute, else on the event's server. */
	public String getPDFUrl() {
		String pdf = presentation.getPdf();
		// A null PDF stays null. Any value starting with "http", "https" included, is returned as
		// stored.
		if (pdf == null || pdf.startsWith("http")) {
			return pdf;
		}
		// For example, server S, client 3, event 5 and pdf a.pdf give S/app/pdfs/3/5/a.pdf.
		// serverUrl has already trimmed a trailing slash.
		return serverUrl() + "/app/pdfs/" + presentation.getAppClientID() + "/" + presentation.getAppEventID() + "/" + pdf;
	}

	/** The folder on the event's server that holds one version of a speaker's handouts, ending in "/". */
	public String getPDFUrl(String speakerId, int version) {
		// For example, client 3, event 5, harvester id H, speaker 4 and version 2 give
		// S/app/handouts/3/5/H/4/2/.
		return serverUrl() + "/app/handouts/" + presentation.getAppClientID() + "/" + presentation.getAppEventID() + "/"
				+ presentation.getHarvPID() + "/" + speakerId + "/" + version + "/";
	}

	// ... slides ...

	public String getThumbnailURL() {
		return presentation.getThumbnailUrl();
	}

	/** Whether the presentation has slides, and so a thumbnail, on the server. */
	public boolean bmpExists() {
		return presentation.hasSlides(conference);
	}

	public int getSlidesCount(boolean updatedSlides) {
		return presentation.getSlidesCount(updatedSlides, conference);
	}

	public int getSlidesCount(boolean updatedSlides, int speakerId) {
		return presentation.getSlidesCount(updatedSlides, speakerId, conference);
	}

	public int getSlideVersionForSpeaker(int speakerId) {
		SlideSpeakerData data = presentation.getSlideSpeakerDataForSpeaker(speakerId);
		// 0 stands for no version, the same value getFilenameURL treats as unversioned.
		return data != null ? data.getSlideVersion() : 0;
	}

	public String getFilenameURL(String slideNumber, boolean updatedSlides) {
		// -1 stands for the presentation's own deck rather than one speaker's.
		return getFilenameURL(slideNumber, updatedSlides, -1);
	}

	/**
	 * The address of one slide image (slide numbers count from 1), named like the thumbnails: by
	 * speaker and version with versioned slides, by client, event and presentation for slide format
	 * "1", else by event and harvester id, with "U-" in front for updated slides.
	 */
	public String getFilenameURL(String slideNumber, boolean updatedSlides, int speakerId) {
		// The slide number must be an integer string. Spaces around it are trimmed, and anything
		// else throws NumberFormatException.
		int number = Integer.parseInt(slideNumber.trim());
		ConfigInfo config = config();
		SlideSpeakerData speaker = presentation.getSlideSpeakerDataForSpeaker(speakerId);
		String name;
		// Versioned names need the config switch, slide data for the speaker and a version above
		// 0; if any is missing, the next rules are tried.
		if (config != null && config.hasVersionedSlides() && speaker != null && speaker.getSlideVersion() > 0) {
			// For example, harvester id H, speaker 4, version 2 and slide 7 give H-4-002-007.jpg.
			// %03d pads to three digits and widens past 999.
			name = String.format(Locale.US, "%s-%s-%03d-%03d.jpg", presentation.getHarvPID(), speakerId,
					speaker.getSlideVersion(), number);
		} else if (config != null && "1".equals(config.getSlideFmt())) {
			// For example, client 3, event 5, presentation 77 and slide 7 give 3-5-77-007.jpg.
			// This rule ignores updatedSlides.
			name = String.format(Locale.US, "%s-%s-%s-%03d.jpg", presentation.getAppClientID(), presentation.getAppEventID(),
					presentation.getId(), number);
		} else if (updatedSlides) {
			// Locale.US keeps the digits ASCII whatever the device language is.
			name = String.format(Locale.US, "U-%s-%s-%03d.jpg", presentation.getAppEventID(), presentation.getHarvPID(), number);
		} else {
			name = String.format(Locale.US, "%s-%s-%03d.jpg", presentation.getAppEventID(), presentation.getHarvPID(), number);
		}
		// Every naming rule puts the file in the same folder, S/app/slides/client/event/.
		return serverUrl() + "/app/slides/" + presentation.getAppClientID() + "/" + presentation.getAppEventID() + "/" + name;
	}

	/** Whether every slide of the deck (of the speaker, or of the presentation for -1) is on the device. */
	public boolean slidesDownloaded(boolean updatedSlides, int speakerId) {
		int count = getSlidesCount(updatedSlides, speakerId);
		// A deck with zero or fewer slides counts as not downloaded.
		if (count <= 0) {
			return false;
		}
		for (int i = 1; i <= count; i++) {
			// Returns at the first slide missing from the cache.
			if (cachedSlide(getFilenameURL(String.valueOf(i), updatedSlides, speakerId)) == null) {
				return false;
			}
		}
		return true;
	}

	/** The downloaded image of a slide (numbers count from 1). */
	public Bitmap getSlideBitmap(int slideNumber, boolean updatedSlides, DisplayOptions options, int speakerId)
			throws SlideNotDownloadedException {
		// The address is built as in the download and delete lists, so the lookup finds the file
		// that downloadSlidesForAllSpeakers cached.
		String url = getFilenameURL(String.valueOf(slideNumber), updatedSlides, speakerId);
		File file = cachedSlide(url);
		// decodeFile gives null for an unreadable file, so a damaged cache entry is reported like
		// a missing one.
		Bitmap bitmap = file != null ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
		if (bitmap == null) {
			// The message carries the slide URL, so the missing file can be traced.
			throw new SlideNotDownloadedException("Slide not downloaded: " + url);
		}
		return bitmap;
	}

	/** The size of a downloaded slide (outWidth and outHeight stay -1 when it is not on the device). */
	public BitmapFactory.Options getSlideDims(int slideNumber, int speakerId, boolean updatedSlides) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Only the header is read, which fills outWidth and outHeight without allocating pixels.
		options.inJustDecodeBounds = true;
		// Preset so a missing file shows: without a file nothing is decoded, and both stay -1.
		options.outWidth = -1;
		options.outHeight = -1;
		File file = cachedSlide(getFilenameURL(String.valueOf(slideNumber), updatedSlides, speakerId));
		if (file != null) {
			BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		}
		return options;
	}

	/**
	 * Starts downloading the slides that are not on the device yet: each speaker's deck, or the
	 * presentation's own deck when it has no speaker slide data. Nothing is fetched off Wi-Fi when
	 * the settings ask for Wi-Fi only.
	 */
	public void downloadSlidesForAllSpeakers(boolean updatedSlides, List<SlideSpeakerData> speakers) {
		// Without an initialised loader nothing can be queued. With the Wi-Fi-only setting and no
		// Wi-Fi, the method returns before any request.
		if (!ImageLoader.getInstance().isInited()
				|| (EventScribeApplication.getSettingsInfo() != null && EventScribeApplication.getSettingsInfo().isWifiOnly()
				&& !app.ui.MessageDisplayer.isOnWifi(EventScribeApplication.instance))) {
			return;
		}
		// Caching on disk lets cachedSlide find the images later under the same URL.
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true).build();
		for (String url : slideUrls(updatedSlides, speakers)) {
			if (cachedSlide(url) == null) {
				// No listener is given, so results are not reported back; slides already cached
				// were skipped above, which avoids a second fetch.
				ImageLoader.getInstance().loadImage(url, options, null);
			}
		}
	}

	// ... downloaded files ...

	public boolean hasDownloadedFiles(boolean updatedSlides) {
		// Only the slide set chosen by updatedSlides is checked; null or empty speaker data makes
		// slideUrls list the presentation's own deck.
		for (String url : slideUrls(updatedSlides, presentation.getSlideSpeakerData())) {
			if (cachedSlide(url) != null) {
				return true;
			}
		}
		// Any one cached slide is enough; otherwise the saved PDF decides. The thumbnail is not
		// checked here.
		return localPdf() != null && localPdf().exists();
	}

	/** Sets the data's filesize to the bytes the downloaded slides, thumbnail and PDF take. */
	public void calculateDownloadedFiles() {
		long size = 0;
		// The list covers both slide sets and the thumbnail, so the total can exceed one deck's
		// size.
		for (File file : downloadedFiles()) {
			size += file.length();
		}
		presentation.setFilesize(size);
	}

	public long getFilesize() {
		return presentation.getFilesize();
	}

	/** Deletes the downloaded slides, thumbnail and PDF. */
	public void deleteDownloads() {
		if (ImageLoader.getInstance().isInited()) {
			// Both slide sets and the thumbnail are collected, the same files downloadedFiles
			// measures.
			List<String> urls = slideUrls(false, presentation.getSlideSpeakerData());
			urls.addAll(slideUrls(true, presentation.getSlideSpeakerData()));
			urls.add(getThumbnailURL());
			for (String url : urls) {
				// Empty URLs and entries without a file on disk are skipped.
				if (StringUtils.isNotEmpty(url) && ImageLoader.getInstance().getDiskCache().get(url) != null && ImageLoader.getInstance().getDiskCache().get(url).exists()) {
					DownloadedFileLocator.removeFromCache(url);
				}
			}
		}
		File pdf = localPdf();
		if (pdf != null && pdf.exists()) {
			pdf.delete();
		}
		// The size is set to 0 directly rather than measured again.
		presentation.setFilesize(0);
	}

	/** Fills in the values that are not stored: the sort title from the title when the server gave none. */
	public void initPresentationValues() {
		// A null title leaves the sort title empty, and compareTo then falls back to the titles.
		if (StringUtils.isEmpty(presentation.getTitleSorting()) && presentation.getTitle() != null) {
			presentation.setTitleSorting(presentation.getTitle());
		}
	}

	/** Presentations sort by title, the sort title when both have one, case ignored. */
	@Override
	public int compareTo(Presentation other) {
		// The sort title is used only when both sides have one, so both keys come from the same
		// field. For example, "The Heart" with sort title "Heart" against "Brain" without one
		// compares "The Heart" with "Brain".
		String mine = StringUtils.isNotEmpty(getTitleSorting()) && StringUtils.isNotEmpty(other.getTitleSorting())
				? getTitleSorting() : getTitle();
		String theirs = StringUtils.isNotEmpty(getTitleSorting()) && StringUtils.isNotEmpty(other.getTitleSorting())
				? other.getTitleSorting() : other.getTitle();
		// String.valueOf turns a null title into "null", so null titles never throw here.
		return String.valueOf(mine).compareToIgnoreCase(String.valueOf(theirs));
	}

	private List<String> slideUrls(boolean updatedSlides, List<SlideSpeakerData> speakers) {
		List<String> urls = new ArrayList<>();
		// Each speaker adds slides 1 through its own slide count.
		if (speakers != null && !speakers.isEmpty()) {
			for (SlideSpeakerData speaker : speakers) {
				for (int i = 1; i <= speaker.getSlideCount(); i++) {
					urls.add(getFilenameURL(String.valueOf(i), updatedSlides, speaker.getId()));
				}
			}
		} else if (conference != null) {
			int count = getSlidesCount(updatedSlides, -1);
			for (int i = 1; i <= count; i++) {
				urls.add(getFilenameURL(String.valueOf(i), updatedSlides, -1));
			}
		}
		// A new modifiable list, so callers may add to it, as deleteDownloads and downloadedFiles
		// do.
		return urls;
	}

	private List<File> downloadedFiles() {
		List<File> files = new ArrayList<>();
		List<String> urls = slideUrls(false, presentation.getSlideSpeakerData());
		urls.addAll(slideUrls(true, presentation.getSlideSpeakerData()));
		urls.add(getThumbnailURL());
		for (String url : urls) {
			File file = cachedSlide(url);
			if (file != null) {
				files.add(file);
			}
		}
		File pdf = localPdf();
		if (pdf != null && pdf.exists()) {
			files.add(pdf);
		}
		return files;
	}

	/** The presentation's PDF where the display screen saves it, or null without a PDF. */
	private File localPdf() {
		// No PDF means no local file. The file name comes from the PDF URL, so a changed URL maps
		// to a different file.
		String url = hasPdf() ? getPDFUrl() : null;
		// Without the application instance there is no files folder to point at.
		if (url == null || EventScribeApplication.instance == null) {
			return null;
		}
		return new File(EventScribeApplication.instance.getFilesDir(), WebUrlChecker.toFileName(url));
	}

	private static File cachedSlide(String url) {
		// An empty URL and an uninitialised loader both mean nothing is cached.
		if (StringUtils.isEmpty(url) || !ImageLoader.getInstance().isInited()) {
			return null;
		}
		return DownloadedFileLocator.getValidCachedFile(url);
	}

	private AccountDetails account() {
		// The conference's account wins when it has one; otherwise the application-wide account is
		// used.
		return conference != null && conference.getAccount() != null ? conference.getAccount()
				: EventScribeApplication.getAccountDetails();
	}

	private ConfigInfo config() {
		return conference != null && conference.getConfig() != null ? conference.getConfig()
				: EventScribeApplication.getConfigInfo();
	}

	private String serverUrl() {
		ConfigInfo config = config();
		// A missing server URL gives "", so addresses then begin at "/app/".
		String url = config != null && config.getServerUrl() != null ? config.getServerUrl() : "";
		// For example, "S/" becomes "S". Only one trailing slash is removed, so every address
		// joins with a single "/".
		return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
	}
}
