/*
 * A poster row stored with ORMLite, with each annotated field mapped to a column and posterID as
 * the key, plus helpers built on those fields. Flags such as bookmarked, posterExists and onDemand
 * are text, and only "1" counts as set. The download helpers look up the poster file, thumbnail
 * and audio by URL in Universal Image Loader's disk cache. All of them return nothing, or do
 * nothing, while the loader is not initialised. calculateDownloadedFiles and deleteDownloads keep
 * filesize in step with what is on disk.
 */
package com.velnevio.mydefaultpname.posters;

import android.net.Uri;

import com.j256.ormlite.field.DatabaseField;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import java.io.File;
import java.io.Serializable;

import app.imagecache.DownloadedFileLocator;

/**
 * One poster of the event, as the poster XML or the posters API gives it.
 */
public class PosterData implements Serializable {

    /**
     * Kept fixed so that serialized copies still read back after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Column names match the field names except for four. isOnDemand uses "onDemand",
     * posterSessionName uses "session", posterTrack uses "track" and startTimeUNIX uses
     * "posterStartTimeUNIX", so queries must use the column name.
     */
    @DatabaseField(columnName = "addedToContacts")
    public String addedToContacts;

    @DatabaseField(columnName = "appClientID")
    public String appClientID;

    @DatabaseField(columnName = "appEventID")
    public String appEventID;

    @DatabaseField(columnName = "audioFile")
    public String audioFile;

    @DatabaseField(columnName = "badges")
    public String badges;

    @DatabaseField(columnName = "blueText")
    public String blueText;

    /**
     * isBookmarked and getSyncPostData treat only "1" as bookmarked. Any other value, null
     * included, reads as not bookmarked.
     */
    @DatabaseField(columnName = "bookmarked")
    public String bookmarked;

    @DatabaseField(columnName = "buildCodeFilter")
    public String buildCodeFilter;

    @DatabaseField(columnName = "captionsFile")
    public String captionsFile;

    @DatabaseField(columnName = "cellPhone")
    public String cellPhone;

    @DatabaseField(columnName = "course")
    public String course;

    @DatabaseField(columnName = "custom1")
    public String custom1;

    @DatabaseField(columnName = "custom2")
    public String custom2;

    @DatabaseField(columnName = "custom3")
    public String custom3;

    @DatabaseField(columnName = "custom4")
    public String custom4;

    @DatabaseField(columnName = "custom5")
    public String custom5;

    @DatabaseField(columnName = "email")
    public String email;

    @DatabaseField(columnName = "endTime")
    public String endTime;

    @DatabaseField(columnName = "endUNIX")
    public String endUNIX;

    @DatabaseField(columnName = "fb")
    public String fb;

    /**
     * The full-size poster's URL, used as its disk cache key by posterDownloaded, downloadPoster
     * and deleteDownloads.
     */
    @DatabaseField(columnName = "filenameURL")
    public String filenameURL;

    /**
     * Bytes taken by this poster's downloaded files, as last computed by calculateDownloadedFiles
     * and zeroed by deleteDownloads.
     */
    @DatabaseField(columnName = "filesize")
    public long filesize;

    /** The address of the poster's handout, when it has one. */
    @DatabaseField(columnName = "handout")
    public String handout;

    /** Stored as "1" or "0". */
    @DatabaseField(columnName = "onDemand")
    public String isOnDemand;

    @DatabaseField(columnName = "lin")
    public String lin;

    /**
     * The audio's key in the image loader's disk cache. audioFile, not this field, decides
     * hasAudio.
     */
    @DatabaseField(columnName = "mp3URL")
    public String mp3URL;

    @DatabaseField(columnName = "notes")
    public String notes;

    @DatabaseField(columnName = "photoUrl")
    public String photoUrl;

    @DatabaseField(columnName = "posterAbstract")
    public String posterAbstract;

    @DatabaseField(columnName = "posterButtons")
    public String posterButtons;

    @DatabaseField(columnName = "posterDate")
    public String posterDate;

    /**
     * Only "1" means the server has an image. bmpExists depends on this field, and so does
     * ActionRunnable's thumbnail binding.
     */
    @DatabaseField(columnName = "posterExists")
    public String posterExists;

    @DatabaseField(columnName = "posterHarvesterPID")
    public String posterHarvesterPID;

    @DatabaseField(columnName = "harvPresenterID")
    public String harvPresenterID;

    /** When the server last changed the poster (Unix seconds); the next sync asks for newer ones. */
    @DatabaseField(columnName = "posterModified")
    public long posterModified;

    /**
     * The ORMLite primary key, used to find the row on update and delete, so it must be set and
     * unique.
     */
    @DatabaseField(columnName = "posterID", id = true)
    public String posterID;

    @DatabaseField(columnName = "posterKeywords")
    public String posterKeywords;

    @DatabaseField(columnName = "posterNumber")
    public String posterNumber;

    @DatabaseField(columnName = "posterNumberNumeric")
    public String posterNumberNumeric;

    @DatabaseField(columnName = "posterPresenterFirstName")
    public String posterPresenterFirstName;

    @DatabaseField(columnName = "posterPresenterLastname")
    public String posterPresenterLastname;

    @DatabaseField(columnName = "posterPresenterName")
    public String posterPresenterName;

    @DatabaseField(columnName = "session")
    public String posterSessionName;

    @DatabaseField(columnName = "posterTitle")
    public String posterTitle;

    @DatabaseField(columnName = "posterTitleSorting")
    public String posterTitleSorting;

    @DatabaseField(columnName = "track")
    public String posterTrack;

    @DatabaseField(columnName = "presenterBiography")
    public String presenterBiography;

    @DatabaseField(columnName = "presenterFullName")
    public String presenterFullName;

    @DatabaseField(columnName = "presenterOrganization")
    public String presenterOrganization;

    @DatabaseField(columnName = "presenterPhotoFileName")
    public String presenterPhotoFileName;

    @DatabaseField(columnName = "presenterPosition")
    public String presenterPosition;

    @DatabaseField(columnName = "redText")
    public String redText;

    @DatabaseField(columnName = "room")
    public String room;

    @DatabaseField(columnName = "sessionType")
    public String sessionType;

    @DatabaseField(columnName = "startTime")
    public String startTime;

    @DatabaseField(columnName = "posterStartTimeUNIX")
    public String startTimeUNIX;

    /**
     * Returned by getThumbnailURL for every size, and by getFilenameURL when a thumbnail is asked
     * for. It is also counted and deleted with the downloads.
     */
    @DatabaseField(columnName = "thumbnailURL")
    public String thumbnailURL;

    @DatabaseField(columnName = "topic")
    public String topic;

    @DatabaseField(columnName = "twitter")
    public String twitter;

    @DatabaseField(columnName = "username")
    public String username;

    @DatabaseField(columnName = "videoLink")
    public String videoLink;

    @DatabaseField(columnName = "web")
    public String web;

    @DatabaseField(columnName = "web2")
    public String web2;

    @DatabaseField(columnName = "yellowText")
    public String yellowText;

    public void setAddedToContacts(String addedToContacts) {
        this.addedToContacts = addedToContacts;
    }

    /**
     * Only some fields have getters or setters. The rest are read and written directly as public
     * fields.
     */
    public String getAppClientID() {
        return appClientID;
    }

    public void setAppClientID(String appClientID) {
        this.appClientID = appClientID;
    }

    public String getAppEventID() {
        return appEventID;
    }

    public void setAppEventID(String appEventID) {
        this.appEventID = appEventID;
    }

    public String getBadges() {
        return badges;
    }

    public String getBlueText() {
        return blueText;
    }

    public String getBookmarked() {
        return bookmarked;
    }

    public void setBookmarked(String bookmarked) {
        this.bookmarked = bookmarked;
    }

    public String getBuildCodeFilter() {
        return buildCodeFilter;
    }

    public String getCaptionsFile() {
        return captionsFile;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public void setCustom1(String custom1) {
        this.custom1 = custom1;
    }

    public void setCustom2(String custom2) {
        this.custom2 = custom2;
    }

    public void setCustom3(String custom3) {
        this.custom3 = custom3;
    }

    public void setCustom4(String custom4) {
        this.custom4 = custom4;
    }

    public void setCustom5(String custom5) {
        this.custom5 = custom5;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getEndUNIX() {
        return endUNIX;
    }

    public void setFb(String fb) {
        this.fb = fb;
    }

    public String getHandout() {
        return handout;
    }

    /**
     * Null and empty both count as no handout. Whitespace-only text still counts as a handout.
     */
    public boolean hasHandout() {
        return handout != null && !handout.isEmpty();
    }

    public String getFilenameURL() {
        return filenameURL;
    }

    public long getFilesize() {
        return filesize;
    }

    public void setLin(String lin) {
        this.lin = lin;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getPosterDate() {
        return posterDate;
    }

    public long getPosterModified() {
        return posterModified;
    }

    /** The harvester id of the poster's presenter. */
    public String getHarvPresenterID() {
        return harvPresenterID;
    }

    public String getPosterHarvesterPID() {
        return posterHarvesterPID;
    }

    public String getPosterNumber() {
        return posterNumber;
    }

    public String getPosterSessionName() {
        return posterSessionName;
    }

    public String getPosterTitleSorting() {
        return posterTitleSorting;
    }

    public String getPosterTrack() {
        return posterTrack;
    }

    public String getPresenterBiography() {
        return presenterBiography;
    }

    public String getPresenterFullName() {
        return presenterFullName;
    }

    public String getPresenterOrganization() {
        return presenterOrganization;
    }

    public String getPresenterPhotoFileName() {
        return presenterPhotoFileName;
    }

    public String getPresenterPosition() {
        return presenterPosition;
    }

    public String getRedText() {
        return redText;
    }

    public String getRoom() {
        return room;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartTimeUNIX() {
        return startTimeUNIX;
    }

    public String getThumbnailURL() {
        return thumbnailURL;
    }

    public String getTopic() {
        return topic;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public void setWeb(String web) {
        this.web = web;
    }

    public void setWeb2(String web2) {
        this.web2 = web2;
    }

    public String getYellowText() {
        return yellowText;
    }

    /**
     * getId, getTitle, getNumber, getFB and getDate return the same fields as their longer-named
     * counterparts. For example, getNumber and getPosterNumber both return posterNumber.
     */
    public String getId() {
        return posterID;
    }

    public String getTitle() {
        return posterTitle;
    }

    public String getNumber() {
        return posterNumber;
    }

    public String getFB() {
        return fb;
    }

    public boolean isOnDemand() {
        // Calling equals on the constant keeps a null field from throwing and makes it read as
        // false.
        return "1".equals(isOnDemand);
    }

    public boolean hasAudio() {
        // Unlike hasHandout, this trims first, so "  " counts as no audio.
        return audioFile != null && !audioFile.trim().isEmpty();
    }

    public boolean isBookmarked() {
        return "1".equals(bookmarked);
    }

    /** Sets the bookmark: "1" when bookmarked, "0" when not. */
    public void toggleBookmark(AccountDetails account, boolean bookmarked) {
        this.bookmarked = bookmarked ? "1" : "0";
    }

    /** Flips the bookmark. */
    public void toggleBookmark(AccountDetails account) {
        // For example "1" becomes "0", and null, which reads as not bookmarked, becomes "1".
        toggleBookmark(account, !isBookmarked());
    }

    /**
     * The bookmark push for this poster, in the order the poster bookmark sync reads it: event,
     * client, account, poster, account key, bookmark, first name, last name, email, joined by "@@@".
     */
    public String getSyncPostData(AccountDetails account) {
        // Values must not contain "@@@" themselves, and null fields come out as the text "null".
        // account must be non-null, or this throws.
        return appEventID + "@@@" + appClientID + "@@@" + account.accountID + "@@@" + posterID + "@@@" + account.accountKey
                + "@@@" + (isBookmarked() ? "1" : "0") + "@@@" + account.accountFirstName + "@@@" + account.accountLastName
                + "@@@" + account.accountEmail;
    }

    public String getDate() {
        return posterDate;
    }

    /** Whether the poster has an image on the server ("1" in posterExists). */
    public boolean bmpExists() {
        return "1".equals(posterExists);
    }

    /** The poster file's URL as the server gives it. */
    public String getFilenameURL(AccountDetails account, SettingsInfo settings, String slideId, String posterQuality, boolean thumbnail) {
        return thumbnail ? thumbnailURL : filenameURL;
    }

    /**
     * Whether the poster file in the account's quality has been downloaded (it is kept in the
     * image disk cache under its URL).
     */
    public boolean posterDownloaded(AccountDetails account, String posterQuality) {
        // Passes thumbnail as false, so the check is on the full-size file at filenameURL.
        return cachedImage(getFilenameURL(account, null, null, posterQuality, false)) != null;
    }

    public boolean posterDownloaded(ConfigInfo config, String posterQuality) {
        // The same check, reached from a ConfigInfo instead of an account.
        return cachedImage(getFilenameURL(null, null, null, posterQuality, false)) != null;
    }

    /** Whether the poster's audio has been downloaded. */
    public boolean isMp3Downloaded() {
        // Audio goes through cached, the plain disk cache lookup with an existence check, rather
        // than through the image check that cachedImage uses.
        return cached(mp3URL) != null;
    }

    /** The downloaded audio file, or the audio's URL when it is not downloaded. */
    public String getAudioUri(ConfigInfo config) {
        File audio = cached(mp3URL);
        // Gives a file URI string when the audio is on disk. Otherwise it returns mp3URL
        // unchanged, null included.
        return audio != null ? Uri.fromFile(audio).toString() : mp3URL;
    }

    /** Starts downloading the poster file in the account's quality, unless it is there already. */
    public void downloadPoster(AccountDetails account) {
        String url = getFilenameURL(account, null, null, account.getPosterQuality(), false);
        // Skips when there is no URL, when the file is already cached, or when the loader is not
        // initialised, because loadImage needs an initialised loader.
        if (url != null && cachedImage(url) == null && ImageLoader.getInstance().isInited()) {
            // cacheOnDisk(true) keeps the file where posterDownloaded can find it. The null
            // listener means nothing is told when the load ends.
            DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true).build();
            // loadImage returns at once and the download continues in the background, so
            // posterDownloaded can stay false for a while afterwards.
            ImageLoader.getInstance().loadImage(url, options, null);
        }
    }

    /** Sets filesize to the bytes the downloaded poster, thumbnail and audio take. */
    public void calculateDownloadedFiles(ConfigInfo config, String posterQuality) {
        long size = 0;
        // Null URLs and files not on disk add nothing. For example, a 2,000,000-byte poster, a
        // 40,000-byte thumbnail and no audio give 2040000.
        for (String url : new String[] {getFilenameURL(null, null, null, posterQuality, false), thumbnailURL, mp3URL}) {
            File file = cached(url);
            if (file != null) {
                size += file.length();
            }
        }
        filesize = size;
    }

    /** Deletes the downloaded poster, thumbnail and audio. */
    public void deleteDownloads(ConfigInfo config, String posterQuality) {
        // When the loader is not initialised, nothing is removed and filesize keeps its old value.
        if (!ImageLoader.getInstance().isInited()) {
            return;
        }
        for (String url : new String[] {getFilenameURL(null, null, null, posterQuality, false), thumbnailURL}) {
            if (url != null) {
                DownloadedFileLocator.removeFromCache(url);
            }
        }
        if (mp3URL != null) {
            ImageLoader.getInstance().getDiskCache().remove(mp3URL);
        }
        // Zeroed without recounting, so a file that failed to delete is not counted again until
        // calculateDownloadedFiles runs.
        filesize = 0;
    }

    /** The downloaded image of the URL, when it is there and readable. */
    private static File cachedImage(String url) {
        // Both lookups return null rather than throw while the loader is not initialised, so
        // callers treat that state as not downloaded.
        if (url == null || url.isEmpty() || !ImageLoader.getInstance().isInited()) {
            return null;
        }
        return DownloadedFileLocator.getValidCachedFile(url);
    }

    /** The downloaded file of the URL, when it is there. */
    private static File cached(String url) {
        if (url == null || url.isEmpty() || !ImageLoader.getInstance().isInited()) {
            return null;
        }
        File file = ImageLoader.getInstance().getDiskCache().get(url);
        // A File that no longer exists on disk counts as not downloaded.
        return file != null && file.exists() ? file : null;
    }

    /** The thumbnail's URL as the server gives it, whatever the size asked for. */
    public String getThumbnailURL(String size) {
        return thumbnailURL;
    }
}
