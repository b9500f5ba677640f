/*
 * Maps one sponsor row for ORMLite: the client and event it belongs to, its name, logo, link and
 * the presentation it is tied to. The key is supplied by the data, not generated, so setId must be
 * called before the row is created. The logo and link have getters; the name and presentation are
 * read through the public fields.
 */
package com.velnevio.mydefaultpname.sponsors;

import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;

/**
 * A sponsor of the event: its logo and link.
 */
public class SponsorData implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "appClientID")
    public String appClientID;

    @DatabaseField(columnName = "appEventID")
    public String appEventID;

    /**
     * id = true makes this String the key that queryForId and updates match on, so two sponsors
     * with the same id are one row.
     */
    @DatabaseField(columnName = "id", id = true)
    public String id;

    @DatabaseField(columnName = "spLogo")
    public String spLogo;

    @DatabaseField(columnName = "spName")
    public String spName;

    /** The presentation (its harvester id) that the sponsor's logo is shown on. */
    @DatabaseField(columnName = "spPID")
    public String spPID;

    @DatabaseField(columnName = "spURL")
    public String spURL;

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

    public String getSpLogo() {
        return spLogo;
    }

    public String getSpURL() {
        return spURL;
    }

}
