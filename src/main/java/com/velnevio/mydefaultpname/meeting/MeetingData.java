/*
 * A plain ORMLite row for one schedule meeting, with one column per field under the field's own
 * name. MeetingActivity fills it, stores it and builds its push string from it;
 * MyScheduleSearchActivity reads it for the plan.
 */
package com.velnevio.mydefaultpname.meeting;

import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;

/**
 * A meeting of the account's own schedule; serverId is set once the server has it.
 */
public class MeetingData implements Serializable {

    /**
     * Fixed, so serialized copies stay readable by the same class.
     */
    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "appClientID")
    public String appClientID;

    @DatabaseField(columnName = "appEventID")
    public String appEventID;

    /**
     * Uses the formats MeetingActivity writes: the date as "yyyy-MM-dd", start and end as "HH:mm".
     */
    @DatabaseField(columnName = "date")
    public String date;

    @DatabaseField(columnName = "end")
    public String end;

    /**
     * Made once by MeetingActivity.save and kept on later saves.
     */
    @DatabaseField(columnName = "guid")
    public String guid;

    /**
     * Assigned by ORMLite when the row is first created; 0 until then.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    public int id;

    /**
     * "1" while the meeting is scheduled; "0" when it is pushed as deleted.
     */
    @DatabaseField(columnName = "isScheduled")
    public String isScheduled;

    @DatabaseField(columnName = "location")
    public String location;

    @DatabaseField(columnName = "notes")
    public String notes;

    /**
     * Sent as an empty string in the push while it is still null.
     */
    @DatabaseField(columnName = "serverId")
    public String serverId;

    /**
     * Has a setter but no getter; callers read the field directly.
     */
    @DatabaseField(columnName = "start")
    public String start;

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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
