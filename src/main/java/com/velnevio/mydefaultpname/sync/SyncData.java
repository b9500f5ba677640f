/*
 * Models one pending upload as an ORMLite row with two child collections, SyncParam and SyncFile
 * rows that point back to it through their data field. Both collections are eager, so ORMLite
 * fills them whenever the row is read. hasParams tells a sender whether named parameters exist,
 * and isSyncKilledDueToTraffic sorts records by exact dataType text. The synced column holds the
 * upload state as text; TaskSyncQueue writes "0" into it before the row is created.
 */
package com.velnevio.mydefaultpname.sync;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import java.io.Serializable;

/**
 * One change waiting to be sent to the server: its kind (dataType), the item and the "@@@"-joined
 * values the sync of that kind posts, or named parameters (SyncParam rows) and files (SyncFile rows).
 */
public class SyncData implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "appClientID")
    public String appClientID;

    @DatabaseField(columnName = "appEventID")
    public String appEventID;

    @DatabaseField(columnName = "dataId")
    public String dataId;

    @DatabaseField(columnName = "dataType")
    public String dataType;

    /**
     * Eager loading reads every file child with each read of this row, so reading many rows also
     * reads all their files.
     */
    @ForeignCollectionField(eager = true)
    public ForeignCollection<SyncFile> fileCollection;

    /**
     * The database picks this on create; setId lets an instance be pointed at a row by key.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    public int id;

    /**
     * Also read eagerly; hasParams treats a null collection the same as an empty one.
     */
    @ForeignCollectionField(eager = true)
    public ForeignCollection<SyncParam> paramCollection;

    @DatabaseField(columnName = "postData")
    public String postData;

    @DatabaseField(columnName = "synced")
    public String synced;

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

    public void setId(int id) {
        this.id = id;
    }

    public ForeignCollection<SyncParam> getParamCollection() {
        return paramCollection;
    }

    public String getPostData() {
        return postData;
    }

    public void setPostData(String postData) {
        this.postData = postData;
    }

    public void setSynced(String synced) {
        this.synced = synced;
    }

    /**
     * The null check comes first so an instance whose collection was never filled gives false
     * instead of throwing; zero param rows also give false.
     */
    public boolean hasParams() {
        return paramCollection != null && !paramCollection.isEmpty();
    }

    /**
     * Whether the record is only view or click counting, which is not sent while the event's
     * config kills traffic; the user's own changes are sent in any case.
     */
    public boolean isSyncKilledDueToTraffic() {
        // Exact, case-sensitive matches: "PosterViewsData" gives true, "posterviewsdata" gives
        // false. Because equals is called on the constants, a null dataType gives false rather
        // than throwing.
        return "PosterViewsData".equals(dataType) || "PresentationViewsData".equals(dataType)
                || "MainScreenAdClicks".equals(dataType);
    }
}
