/*
 * Maps one stored row pairing an event's long link with its shortened form; ORMLite fills the
 * fields by column name.
 */
package com.velnevio.mydefaultpname.bitly;

import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;

/**
 * A shortened link made for a shared item, kept so it is made only once.
 */
public class BitlyData implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "appEventID")
    public String appEventID;

    /**
     * Set by the database on insert; the store reads this column as its id.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    public int id;

    @DatabaseField(columnName = "longUrl")
    public String longUrl;

    @DatabaseField(columnName = "shortUrl")
    public String shortUrl;

    public String getAppEventID() {
        return appEventID;
    }

    public void setAppEventID(String appEventID) {
        this.appEventID = appEventID;
    }

}
