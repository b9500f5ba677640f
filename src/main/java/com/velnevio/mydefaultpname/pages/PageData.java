/*
 * ORMLite-mapped, serializable record of one event page, keyed by id and tied to a client and an
 * event. Only the ids and title have setters; info and type are read back as loaded, and type
 * decides how info is used.
 */
package com.velnevio.mydefaultpname.pages;

import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;

/**
 * An information page of the event; info is its HTML or a web link.
 */
public class PageData implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "appClientID")
    public String appClientID;

    @DatabaseField(columnName = "appEventID")
    public String appEventID;

    /**
     * The key column (id = true). ORMLite does not generate it, so it must be set before the row
     * is stored.
     */
    @DatabaseField(columnName = "id", id = true)
    public String id;

    @DatabaseField(columnName = "info")
    public String info;

    @DatabaseField(columnName = "title")
    public String title;

    // "0" inline HTML, "1" the sponsor booth search, "2" a link (see EventInfoActivity)
    @DatabaseField(columnName = "type")
    public String type;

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInfo() {
        return info;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
