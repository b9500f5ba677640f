/*
 * Records one opened event. janusEventId is the primary key, so each event has at most one row.
 * The my-apps tab matches it against JanusAppData.appEventID and sorts by lastUpdatedTime read as
 * a number.
 */
package com.velnevio.mydefaultpname.janus;

import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;

/**
 * An event app the user has opened from the super container, and when.
 */
public class JanusMyAppsData implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "janusEventId", id = true)
    public String janusEventId;

    @DatabaseField(columnName = "lastUpdatedTime")
    public String lastUpdatedTime;

    public String getJanusEventId() {
        return janusEventId;
    }

    public void setJanusEventId(String janusEventId) {
        this.janusEventId = janusEventId;
    }

    public void setLastUpdatedTime(String lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }

}
