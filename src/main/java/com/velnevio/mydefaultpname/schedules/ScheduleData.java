package com.velnevio.mydefaultpname.schedules;

import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;

/**
 * One presenter-to-presentation link of the schedule, with the presentation's slide and audio state.
 */
public class ScheduleData implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "appClientID")
    public String appClientID;

    @DatabaseField(columnName = "appEventID")
    public String appEventID;

    @DatabaseField(columnName = "pamsu")
    public String pamsu;

    @DatabaseField(columnName = "pdfToken")
    public String pdfToken;

    @DatabaseField(columnName = "pdfUrl")
    public String pdfUrl;

    @DatabaseField(columnName = "presentationAudioMP3Segments")
    public String presentationAudioMP3Segments;

    @DatabaseField(columnName = "presentationSlideAccessLevel")
    public String presentationSlideAccessLevel;

    @DatabaseField(columnName = "presentationSlideCountUpdated")
    public String presentationSlideCountUpdated;

    @DatabaseField(columnName = "presentationSlidesChangeUnixStamp")
    public String presentationSlidesChangeUnixStamp;

    @DatabaseField(columnName = "pscusu")
    public String pscusu;

    @DatabaseField(columnName = "scheduleID", id = true)
    public String scheduleID;

    @DatabaseField(columnName = "SchedulePresentationID")
    public String schedulePresentationID;

    @DatabaseField(columnName = "SchedulePresenterID")
    public String schedulePresenterID;

    @DatabaseField(columnName = "schedulePresenterOrder")
    public String schedulePresenterOrder;

    @DatabaseField(columnName = "scheduleRole")
    public String scheduleRole;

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

    public String getPamsu() {
        return pamsu;
    }

    public void setPamsu(String pamsu) {
        this.pamsu = pamsu;
    }

    public String getPdfToken() {
        return pdfToken;
    }

    public void setPdfToken(String pdfToken) {
        this.pdfToken = pdfToken;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public String getPresentationAudioMP3Segments() {
        return presentationAudioMP3Segments;
    }

    public void setPresentationAudioMP3Segments(String presentationAudioMP3Segments) {
        this.presentationAudioMP3Segments = presentationAudioMP3Segments;
    }

    public String getPresentationSlideAccessLevel() {
        return presentationSlideAccessLevel;
    }

    public void setPresentationSlideAccessLevel(String presentationSlideAccessLevel) {
        this.presentationSlideAccessLevel = presentationSlideAccessLevel;
    }

    public String getPresentationSlideCountUpdated() {
        return presentationSlideCountUpdated;
    }

    public void setPresentationSlideCountUpdated(String presentationSlideCountUpdated) {
        this.presentationSlideCountUpdated = presentationSlideCountUpdated;
    }

    public String getPresentationSlidesChangeUnixStamp() {
        return presentationSlidesChangeUnixStamp;
    }

    public void setPresentationSlidesChangeUnixStamp(String presentationSlidesChangeUnixStamp) {
        this.presentationSlidesChangeUnixStamp = presentationSlidesChangeUnixStamp;
    }

    public String getPscusu() {
        return pscusu;
    }

    public void setPscusu(String pscusu) {
        this.pscusu = pscusu;
    }

    public String getScheduleID() {
        return scheduleID;
    }

    public void setScheduleID(String scheduleID) {
        this.scheduleID = scheduleID;
    }

    public String getSchedulePresentationID() {
        return schedulePresentationID;
    }

    public void setSchedulePresentationID(String schedulePresentationID) {
        this.schedulePresentationID = schedulePresentationID;
    }

    public String getSchedulePresenterID() {
        return schedulePresenterID;
    }

    public void setSchedulePresenterID(String schedulePresenterID) {
        this.schedulePresenterID = schedulePresenterID;
    }

    public String getSchedulePresenterOrder() {
        return schedulePresenterOrder;
    }

    public void setSchedulePresenterOrder(String schedulePresenterOrder) {
        this.schedulePresenterOrder = schedulePresenterOrder;
    }

    public String getScheduleRole() {
        return scheduleRole;
    }

    public void setScheduleRole(String scheduleRole) {
        this.scheduleRole = scheduleRole;
    }

}
