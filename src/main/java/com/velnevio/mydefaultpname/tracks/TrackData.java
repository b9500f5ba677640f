/*
 * Stores one schedule track as an ORMLite row keyed by trackID. The row holds the track's name,
 * the client and event ids it belongs to, and its background and foreground colours as strings.
 */
package com.velnevio.mydefaultpname.tracks;

import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;

/**
 * A track of the schedule, with its colours.
 */
public class TrackData implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "appClientID")
    public String appClientID;

    @DatabaseField(columnName = "appEventID")
    public String appEventID;

    /**
     * The colours are stored as unchecked text. They and the name have only getters, so they are
     * set through the public fields.
     */
    @DatabaseField(columnName = "trackBG")
    public String trackBG;

    @DatabaseField(columnName = "trackFG")
    public String trackFG;

    @DatabaseField(columnName = "trackID", id = true)
    public String trackID;

    @DatabaseField(columnName = "trackName")
    public String trackName;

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

    public String getTrackBG() {
        return trackBG;
    }

    public String getTrackFG() {
        return trackFG;
    }

    public String getTrackName() {
        return trackName;
    }

}
