/*
 * Holds one to-do both as an ORMLite row and as a Serializable object, with every value kept as a
 * string, from date, time and Unix time to status and importance. It links the to-do to other
 * records only through their ids: user, attendee, booth, speaker, originating account, owning team
 * member and team member.
 */
package com.velnevio.mydefaultpname.todos;

import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;

/**
 * A to-do of the meeting planner, as the to-do XML gives it or as the account writes it.
 */
public class TodoData implements Serializable {

    /**
     * Pinned so that changes to the computed class signature do not stop objects serialized
     * earlier from being read.
     */
    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "appClientID")
    public String appClientID;

    @DatabaseField(columnName = "appEventID")
    public String appEventID;

    /**
     * appUserId, attendeeId, boothId, originatorAccountId and speakerId have setters but no
     * getters, so code reads them through the public fields.
     */
    @DatabaseField(columnName = "appUserId")
    public String appUserId;

    @DatabaseField(columnName = "attendeeId")
    public String attendeeId;

    @DatabaseField(columnName = "boothId")
    public String boothId;

    @DatabaseField(columnName = "completionNotes")
    public String completionNotes;

    /**
     * date, time and timeUnix are three separate columns, and setting one never updates the
     * others.
     */
    @DatabaseField(columnName = "date")
    public String date;

    /**
     * guid, not id, is the primary key, so each to-do needs a unique guid before it is saved.
     */
    @DatabaseField(columnName = "guid", id = true)
    public String guid;

    /**
     * A plain column beside the key; this mapping enforces no uniqueness on it.
     */
    @DatabaseField(columnName = "id")
    public String id;

    @DatabaseField(columnName = "importance")
    public String importance;

    @DatabaseField(columnName = "notes")
    public String notes;

    @DatabaseField(columnName = "originatorAccountId")
    public String originatorAccountId;

    /**
     * Has a getter but no setter, so it is written only through the public field.
     */
    @DatabaseField(columnName = "ownerTeamMemberId")
    public String ownerTeamMemberId;

    @DatabaseField(columnName = "speakerId")
    public String speakerId;

    /**
     * Free text; this class defines no fixed set of values.
     */
    @DatabaseField(columnName = "status")
    public String status;

    @DatabaseField(columnName = "teamMemberId")
    public String teamMemberId;

    @DatabaseField(columnName = "time")
    public String time;

    /**
     * Unix time kept as text. It has a setter but no getter, so readers use the public field.
     */
    @DatabaseField(columnName = "timeUnix")
    public String timeUnix;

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

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public void setAttendeeId(String attendeeId) {
        this.attendeeId = attendeeId;
    }

    public void setBoothId(String boothId) {
        this.boothId = boothId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImportance() {
        return importance;
    }

    public void setImportance(String importance) {
        this.importance = importance;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setOriginatorAccountId(String originatorAccountId) {
        this.originatorAccountId = originatorAccountId;
    }

    public String getOwnerTeamMemberId() {
        return ownerTeamMemberId;
    }

    public void setSpeakerId(String speakerId) {
        this.speakerId = speakerId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTeamMemberId() {
        return teamMemberId;
    }

    public void setTeamMemberId(String teamMemberId) {
        this.teamMemberId = teamMemberId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimeUnix(String timeUnix) {
        this.timeUnix = timeUnix;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
