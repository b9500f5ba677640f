package com.velnevio.mydefaultpname.posters;

import com.j256.ormlite.field.DatabaseField;
import com.velnevio.mydefaultpname.account.AccountDetails;
import java.io.Serializable;

/**
 * One poster of the event, as the poster XML or the posters API gives it.
 */
public class PosterData implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "addedToContacts")
    public String addedToContacts;

    @DatabaseField(columnName = "appClientID", canBeNull = false)
    public String appClientID;

    @DatabaseField(columnName = "appEventID", canBeNull = false)
    public String appEventID;

    @DatabaseField(columnName = "audioFile")
    public String audioFile;

    @DatabaseField(columnName = "badges")
    public String badges;

    @DatabaseField(columnName = "blueText")
    public String blueText;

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

    @DatabaseField(columnName = "filesize")
    public long filesize;

    /** Stored as "1" or "0". */
    @DatabaseField(columnName = "onDemand")
    public String isOnDemand;

    @DatabaseField(columnName = "lin")
    public String lin;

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

    @DatabaseField(columnName = "posterExists")
    public String posterExists;

    @DatabaseField(columnName = "posterHarvesterPID")
    public String posterHarvesterPID;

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

    public String getAddedToContacts() {
        return addedToContacts;
    }

    public void setAddedToContacts(String addedToContacts) {
        this.addedToContacts = addedToContacts;
    }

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

    public String getAudioFile() {
        return audioFile;
    }

    public void setAudioFile(String audioFile) {
        this.audioFile = audioFile;
    }

    public String getBadges() {
        return badges;
    }

    public void setBadges(String badges) {
        this.badges = badges;
    }

    public String getBlueText() {
        return blueText;
    }

    public void setBlueText(String blueText) {
        this.blueText = blueText;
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

    public void setBuildCodeFilter(String buildCodeFilter) {
        this.buildCodeFilter = buildCodeFilter;
    }

    public String getCaptionsFile() {
        return captionsFile;
    }

    public void setCaptionsFile(String captionsFile) {
        this.captionsFile = captionsFile;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public String getCustom1() {
        return custom1;
    }

    public void setCustom1(String custom1) {
        this.custom1 = custom1;
    }

    public String getCustom2() {
        return custom2;
    }

    public void setCustom2(String custom2) {
        this.custom2 = custom2;
    }

    public String getCustom3() {
        return custom3;
    }

    public void setCustom3(String custom3) {
        this.custom3 = custom3;
    }

    public String getCustom4() {
        return custom4;
    }

    public void setCustom4(String custom4) {
        this.custom4 = custom4;
    }

    public String getCustom5() {
        return custom5;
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

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEndUNIX() {
        return endUNIX;
    }

    public void setEndUNIX(String endUNIX) {
        this.endUNIX = endUNIX;
    }

    public String getFb() {
        return fb;
    }

    public void setFb(String fb) {
        this.fb = fb;
    }

    public long getFilesize() {
        return filesize;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    public String getLin() {
        return lin;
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

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getPosterAbstract() {
        return posterAbstract;
    }

    public void setPosterAbstract(String posterAbstract) {
        this.posterAbstract = posterAbstract;
    }

    public String getPosterButtons() {
        return posterButtons;
    }

    public void setPosterButtons(String posterButtons) {
        this.posterButtons = posterButtons;
    }

    public String getPosterDate() {
        return posterDate;
    }

    public void setPosterDate(String posterDate) {
        this.posterDate = posterDate;
    }

    public String getPosterHarvesterPID() {
        return posterHarvesterPID;
    }

    public void setPosterHarvesterPID(String posterHarvesterPID) {
        this.posterHarvesterPID = posterHarvesterPID;
    }

    public String getPosterID() {
        return posterID;
    }

    public void setPosterID(String posterID) {
        this.posterID = posterID;
    }

    public String getPosterKeywords() {
        return posterKeywords;
    }

    public void setPosterKeywords(String posterKeywords) {
        this.posterKeywords = posterKeywords;
    }

    public String getPosterNumber() {
        return posterNumber;
    }

    public void setPosterNumber(String posterNumber) {
        this.posterNumber = posterNumber;
    }

    public String getPosterNumberNumeric() {
        return posterNumberNumeric;
    }

    public void setPosterNumberNumeric(String posterNumberNumeric) {
        this.posterNumberNumeric = posterNumberNumeric;
    }

    public String getPosterPresenterFirstName() {
        return posterPresenterFirstName;
    }

    public void setPosterPresenterFirstName(String posterPresenterFirstName) {
        this.posterPresenterFirstName = posterPresenterFirstName;
    }

    public String getPosterPresenterLastname() {
        return posterPresenterLastname;
    }

    public void setPosterPresenterLastname(String posterPresenterLastname) {
        this.posterPresenterLastname = posterPresenterLastname;
    }

    public String getPosterPresenterName() {
        return posterPresenterName;
    }

    public void setPosterPresenterName(String posterPresenterName) {
        this.posterPresenterName = posterPresenterName;
    }

    public String getPosterSessionName() {
        return posterSessionName;
    }

    public void setPosterSessionName(String posterSessionName) {
        this.posterSessionName = posterSessionName;
    }

    public String getPosterTitle() {
        return posterTitle;
    }

    public void setPosterTitle(String posterTitle) {
        this.posterTitle = posterTitle;
    }

    public String getPosterTitleSorting() {
        return posterTitleSorting;
    }

    public void setPosterTitleSorting(String posterTitleSorting) {
        this.posterTitleSorting = posterTitleSorting;
    }

    public String getPosterTrack() {
        return posterTrack;
    }

    public void setPosterTrack(String posterTrack) {
        this.posterTrack = posterTrack;
    }

    public String getPresenterBiography() {
        return presenterBiography;
    }

    public void setPresenterBiography(String presenterBiography) {
        this.presenterBiography = presenterBiography;
    }

    public String getPresenterFullName() {
        return presenterFullName;
    }

    public void setPresenterFullName(String presenterFullName) {
        this.presenterFullName = presenterFullName;
    }

    public String getPresenterOrganization() {
        return presenterOrganization;
    }

    public void setPresenterOrganization(String presenterOrganization) {
        this.presenterOrganization = presenterOrganization;
    }

    public String getPresenterPhotoFileName() {
        return presenterPhotoFileName;
    }

    public void setPresenterPhotoFileName(String presenterPhotoFileName) {
        this.presenterPhotoFileName = presenterPhotoFileName;
    }

    public String getPresenterPosition() {
        return presenterPosition;
    }

    public void setPresenterPosition(String presenterPosition) {
        this.presenterPosition = presenterPosition;
    }

    public String getRedText() {
        return redText;
    }

    public void setRedText(String redText) {
        this.redText = redText;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getSessionType() {
        return sessionType;
    }

    public void setSessionType(String sessionType) {
        this.sessionType = sessionType;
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

    public void setStartTimeUNIX(String startTimeUNIX) {
        this.startTimeUNIX = startTimeUNIX;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getTwitter() {
        return twitter;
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

    public void setVideoLink(String videoLink) {
        this.videoLink = videoLink;
    }

    public String getWeb() {
        return web;
    }

    public void setWeb(String web) {
        this.web = web;
    }

    public String getWeb2() {
        return web2;
    }

    public void setWeb2(String web2) {
        this.web2 = web2;
    }

    public String getYellowText() {
        return yellowText;
    }

    public void setYellowText(String yellowText) {
        this.yellowText = yellowText;
    }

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
        return "1".equals(isOnDemand);
    }

    public boolean hasAudio() {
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
        toggleBookmark(account, !isBookmarked());
    }

    /**
     * The bookmark push for this poster, in the order the poster bookmark sync reads it: event,
     * client, account, poster, account key, bookmark, first name, last name, email, joined by "@@@".
     */
    public String getSyncPostData(AccountDetails account) {
        return appEventID + "@@@" + appClientID + "@@@" + account.accountID + "@@@" + posterID + "@@@" + account.accountKey
                + "@@@" + (isBookmarked() ? "1" : "0") + "@@@" + account.accountFirstName + "@@@" + account.accountLastName
                + "@@@" + account.accountEmail;
    }
}
