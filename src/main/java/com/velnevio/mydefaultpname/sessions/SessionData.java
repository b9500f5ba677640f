/*
 * An ORMLite entity whose fields map one to one onto the named columns, with sessionID as the
 * primary key that queryForId and update go by. Start and end are Unix seconds kept as text, which
 * Session parses with Long.parseLong, so non-numeric text shows as empty times. An event's rows
 * are found through appEventID.
 */
package com.velnevio.mydefaultpname.sessions;

import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;

/**
 * A session of the schedule, which groups presentations.
 */
public class SessionData implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "appClientID")
    public String appClientID;

    @DatabaseField(columnName = "appEventID")
    public String appEventID;

    @DatabaseField(columnName = "sessionEndUnix")
    public String sessionEndUnix;

    /**
     * This is the id column: to the DAO, a second row with the same sessionID is the same row.
     */
    @DatabaseField(columnName = "sessionID", id = true)
    public String sessionID;

    @DatabaseField(columnName = "sessionName")
    public String sessionName;

    @DatabaseField(columnName = "sessionNumber")
    public String sessionNumber;

    @DatabaseField(columnName = "sessionRoom")
    public String sessionRoom;

    @DatabaseField(columnName = "sessionStartUnix")
    public String sessionStartUnix;

    @DatabaseField(columnName = "trackID")
    public String trackID;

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

    public String getSessionID() {
        return sessionID;
    }

    public String getSessionName() {
        return sessionName;
    }

    public String getSessionNumber() {
        return sessionNumber;
    }

}
