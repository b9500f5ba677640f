/*
 * An ORMLite row type linking harvestPID to harvestSID, with a role and a sortOrder. Only role, id
 * and the app ids have accessors, so harvestPID, harvestSID and sortOrder are reached through the
 * public fields or by column name in queries.
 */
package com.velnevio.mydefaultpname.presenters;

import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;

/**
 * Links a poster presenter (harvestPID) to a poster session (harvestSID), with the role and order.
 */
public class PosterPresenterScheduleData implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "appClientID")
    public String appClientID;

    @DatabaseField(columnName = "appEventID")
    public String appEventID;

    @DatabaseField(columnName = "harvestPID")
    public String harvestPID;

    @DatabaseField(columnName = "harvestSID")
    public String harvestSID;

    /**
     * A caller-chosen String primary key, not generated, so it must be set before the row is
     * created.
     */
    @DatabaseField(columnName = "id", id = true)
    public String id;

    @DatabaseField(columnName = "role")
    public String role;

    /**
     * Stored as text; PosterPresenterScheduleManager casts it to INTEGER when it orders rows.
     */
    @DatabaseField(columnName = "sortOrder")
    public String sortOrder;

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

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

}
