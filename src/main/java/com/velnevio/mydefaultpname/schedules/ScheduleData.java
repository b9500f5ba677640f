/*
 * Maps one row of the ORMLite schedule table, keyed by scheduleID. Every column is a String,
 * including the slide count and change stamp, so readers must convert them themselves.
 * ScheduleUpdaterService loads a row by its id and reaches the presentation through
 * schedulePresentationID. CleanDataService deletes an event's rows through appEventID. Only the
 * client and event ids have setters; all other fields are written directly.
 */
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

    /**
     * Held as text, so it compares as a number only after parsing.
     */
    @DatabaseField(columnName = "presentationSlidesChangeUnixStamp")
    public String presentationSlidesChangeUnixStamp;

    @DatabaseField(columnName = "pscusu")
    public String pscusu;

    /**
     * id = true makes this the primary key. The key comes from the data rather than being
     * generated, so Dao.queryForId takes a schedule id string.
     */
    @DatabaseField(columnName = "scheduleID", id = true)
    public String scheduleID;

    @DatabaseField(columnName = "SchedulePresentationID")
    public String schedulePresentationID;

    @DatabaseField(columnName = "SchedulePresenterID")
    public String schedulePresenterID;

    @DatabaseField(columnName = "schedulePresenterOrder")
    public String schedulePresenterOrder;

    /**
     * The field name differs from its column schedulePresenterRole, and ORMLite queries must use
     * the column name.
     */
    @DatabaseField(columnName = "schedulePresenterRole")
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

    public String getPdfToken() {
        return pdfToken;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public String getPresentationAudioMP3Segments() {
        return presentationAudioMP3Segments;
    }

    public String getPresentationSlideCountUpdated() {
        return presentationSlideCountUpdated;
    }

    public String getPresentationSlidesChangeUnixStamp() {
        return presentationSlidesChangeUnixStamp;
    }

    public String getPscusu() {
        return pscusu;
    }

    public String getScheduleID() {
        return scheduleID;
    }

}
