/*
 * Maps one achievement row for ORMLite: the status and attempt count on the task named by tid,
 * keyed by a String id that comes with the data. TaskData links to it through a foreign field, so
 * a task read from the database brings its achievement with it.
 */
package com.velnevio.mydefaultpname.tasks.achievements;

import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;

/**
 * One achievement of a task: the player's status and attempts on task tid.
 */
public class AchievementData implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "appClientID")
    public String appClientID;

    @DatabaseField(columnName = "appEventID")
    public String appEventID;

    /**
     * A count held as text; nothing here checks that it is numeric, and setAtmpts stores whatever
     * string it is given.
     */
    @DatabaseField(columnName = "atmpts")
    public String atmpts;

    @DatabaseField(columnName = "id", id = true)
    public String id;

    @DatabaseField(columnName = "status")
    public String status;

    /**
     * The task's id as plain text, not a foreign key, so nothing here keeps it matched to a
     * TaskData row.
     */
    @DatabaseField(columnName = "tid")
    public String tid;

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

    public void setAtmpts(String atmpts) {
        this.atmpts = atmpts;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

}
