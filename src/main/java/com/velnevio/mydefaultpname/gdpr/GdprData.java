/*
 * Maps one consent form to a table row for ORMLite: the title, text and button labels shown to the
 * user, its version, and the event and client it belongs to.
 */
package com.velnevio.mydefaultpname.gdpr;

import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;

/**
 * The privacy consent form of the event.
 */
public class GdprData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * acceptLabel, declineLabel and consentID have no accessors and are read through the public
     * fields.
     */
    @DatabaseField(columnName = "acceptLabel")
    public String acceptLabel;

    @DatabaseField(columnName = "appClientID")
    public String appClientID;

    @DatabaseField(columnName = "appEventID")
    public String appEventID;

    /**
     * id = true makes consentID the primary key, so there is one row per consent ID, and ORMLite's
     * lookups and updates by id go through it.
     */
    @DatabaseField(columnName = "consentID", id = true)
    public String consentID;

    @DatabaseField(columnName = "declineLabel")
    public String declineLabel;

    @DatabaseField(columnName = "text")
    public String text;

    @DatabaseField(columnName = "title")
    public String title;

    @DatabaseField(columnName = "version")
    public String version;

    /**
     * The accessors and the public fields reach the same values, so either may be used.
     */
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

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
