/*
 * Maps one row of the ORMLite table of usage records, each tagged with its client, event, data
 * type and time. Analytics deletes an event's rows once that event's statistics have been pushed.
 * CleanDataService deletes them when it wipes the event. Both select the rows through the
 * appEventID column.
 */
package com.velnevio.mydefaultpname.reporting;

import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;

/**
 * One usage record (an item opened, a link followed) waiting to be reported.
 */
public class ReportingData implements Serializable {

    /**
     * Kept fixed, so serialized instances stay readable across compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "appClientID")
    public String appClientID;

    @DatabaseField(columnName = "appEventID")
    public String appEventID;

    @DatabaseField(columnName = "dataId")
    public String dataId;

    @DatabaseField(columnName = "dataType")
    public String dataType;

    @DatabaseField(columnName = "extraData")
    public String extraData;

    /**
     * Assigned by the database on insert. It stays 0 on an object that was never saved.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    public int id;

    @DatabaseField(columnName = "timestamp")
    public long timestamp;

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

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public int getId() {
        return id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

}
