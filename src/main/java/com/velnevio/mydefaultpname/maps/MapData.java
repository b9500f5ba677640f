/*
 * ORMLite-mapped row for one event map: an image URL, a display label, and the event and client
 * ids it belongs to. The database assigns id on insert. The appEventID and appClientID columns may
 * not be null, while url and label may. mapDownloaded checks the local image cache for the url,
 * and toString returns the label so list widgets display it.
 */
package com.velnevio.mydefaultpname.maps;

import app.imagecache.DownloadedFileLocator;

import com.j256.ormlite.field.DatabaseField;

import java.io.File;
import java.io.Serializable;

public class MapData implements Serializable {

    private static final long serialVersionUID = 1728073506536227427L;

    /**
     * Because id is generated, a new object holds 0 until ORMLite inserts it and sets the assigned
     * value.
     */
    @DatabaseField(
       columnName = "id",
       generatedId = true
    )
    private long id;
    
    @DatabaseField(
       columnName = "url"
    )
    private String url;
    
    @DatabaseField(
       columnName = "label"
    )
    private String label;
    
    @DatabaseField(
       columnName = "appEventID",
       canBeNull = false
    )
    private String appEventID;
    
    @DatabaseField(
       columnName = "appClientID",
       canBeNull = false
    )
    private String appClientID;

    /**
     * Both non-null columns start as null, so setAppEventID and setAppClientID must be called
     * before the row is saved.
     */
    public MapData() {
        this.url=null;
        this.label=null;
        this.appEventID=null;
        this.appClientID=null;
    }

    public String getAppClientID() {
        return this.appClientID;
    }

    public String getAppEventID() {
        return this.appEventID;
    }

    public long getId() {
        return this.id;
    }

    public String getLabel() {
        return this.label;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * True only when the cache locator finds a valid file for the url; the file itself is never
     * opened here.
     */
    public boolean mapDownloaded() {
        File image = DownloadedFileLocator.getValidCachedFile(getUrl());
        return image != null;
    }

    public void setAppClientID(String appClientID) {
        this.appClientID = appClientID;
    }

    public void setAppEventID(String appEventID) {
        this.appEventID = appEventID;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setUrl(String url) {
        this.url = url;
    }
    
    @Override
    public String toString() {
        // Returns null when no label has been set.
        return label;
    }
    
}
