/*
 * An ORMLite row for one schedule entry, keyed by id, with its event and client ids, title,
 * location, and start and end times, all stored as text. It is Serializable, so an entry can be
 * passed whole between components.
 */
package com.velnevio.mydefaultpname.booths.hub;

import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;

/**
 * One entry of the expo hall schedule.
 */
public class ExpoScheduleData implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "appClientID")
    public String appClientID;

    @DatabaseField(columnName = "appEventID")
    public String appEventID;

    /**
     * Stored as text with no getter or setter here, so code reads and writes the field directly,
     * as it does startUnix.
     */
    @DatabaseField(columnName = "endUnix")
    public String endUnix;

    /**
     * Primary key, so entries with the same id share one row.
     */
    @DatabaseField(columnName = "id", id = true)
    public String id;

    @DatabaseField(columnName = "location")
    public String location;

    @DatabaseField(columnName = "startUnix")
    public String startUnix;

    @DatabaseField(columnName = "title")
    public String title;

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
