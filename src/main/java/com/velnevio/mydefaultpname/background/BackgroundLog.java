/*
 * Maps one stored row per logged download kind. Each row ties a client id, an event id and a
 * service type to the time recorded for that kind's last download. ORMLite fills the public fields
 * by column name, and the accessors expose them to callers.
 */
package com.velnevio.mydefaultpname.background;

import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;

/**
 * When a background download of one kind last ran for an event.
 */
public class BackgroundLog implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "appClientID")
    public String appClientID;

    @DatabaseField(columnName = "appEventID")
    public String appEventID;

    /**
     * Set by the database when the row is created, so it stays zero on a new object until then.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    public int id;

    @DatabaseField(columnName = "lastDownloadedTimestamp")
    public long lastDownloadedTimestamp;

    @DatabaseField(columnName = "serviceType")
    public String serviceType;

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

    public long getLastDownloadedTimestamp() {
        return lastDownloadedTimestamp;
    }

}
