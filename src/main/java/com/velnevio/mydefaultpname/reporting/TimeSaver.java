/*
 * Maps one ORMLite row of time spent on an item, keyed by a generated id and tagged with client,
 * event and data type. The stored count is in whole seconds, and getElapsedTime converts it to
 * milliseconds for callers. CleanDataService deletes an event's rows together with its other
 * tables.
 */
package com.velnevio.mydefaultpname.reporting;

import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;

/**
 * Time spent on one item, kept until it is reported.
 */
public class TimeSaver implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "appClientID")
    public String appClientID;

    @DatabaseField(columnName = "appEventID")
    public String appEventID;

    @DatabaseField(columnName = "dataId")
    public String dataId;

    @DatabaseField(columnName = "dataType")
    public String dataType;

    @DatabaseField(columnName = "id", generatedId = true)
    public int id;

    /**
     * Whole seconds, so any fraction of a second is lost before storage.
     */
    @DatabaseField(columnName = "seconds")
    public long seconds;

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

    /** The time spent, in milliseconds. */
    public long getElapsedTime() {
        // Multiplying by 1000L keeps the arithmetic in long; for example, 90 seconds gives 90000.
        return seconds * 1000L;
    }
}
