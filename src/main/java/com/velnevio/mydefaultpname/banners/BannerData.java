/*
 * Maps one stored banner row: the client and event ids it belongs to, two image strings and the
 * link it opens, all filled by ORMLite by column name.
 */
package com.velnevio.mydefaultpname.banners;

import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;

/**
 * A banner image of the event.
 */
public class BannerData implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "appClientID")
    public String appClientID;

    @DatabaseField(columnName = "appEventID")
    public String appEventID;

    /**
     * Set by the database when the row is created; zero on an object not yet stored.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    public int id;

    @DatabaseField(columnName = "landImage")
    public String landImage;

    @DatabaseField(columnName = "portImage")
    public String portImage;

    @DatabaseField(columnName = "webLink")
    public String webLink;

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

}
