/*
 * Holds one event's settings as an ORMLite row, with each annotated field mapped to a column named
 * like the field. Dates and Unix times are kept as text, and nothing here parses them. The scanned
 * login reads the launchpad address and the client and event ids, then sets loggedIn and saves the
 * row. getRibbonData turns ribbonJson into RibbonData each time it is called.
 */
package com.velnevio.mydefaultpname.apps;

import com.google.gson.Gson;
import com.j256.ormlite.field.DatabaseField;
import com.velnevio.mydefaultpname.config.ribbons.RibbonData;
import java.io.Serializable;

/**
 * One event of the container as the container XML lists it.
 */
public class AppInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "clientID")
    public String clientID;

    @DatabaseField(columnName = "createAccountPW")
    public String createAccountPW;

    @DatabaseField(columnName = "createAccountUrl")
    public String createAccountUrl;

    @DatabaseField(columnName = "endUnixTimeStamp")
    public String endUnixTimeStamp;

    @DatabaseField(columnName = "eventAlbumCover")
    public String eventAlbumCover;

    @DatabaseField(columnName = "eventAudience")
    public String eventAudience;

    @DatabaseField(columnName = "eventBucket")
    public String eventBucket;

    @DatabaseField(columnName = "eventCode")
    public String eventCode;

    @DatabaseField(columnName = "eventDate")
    public String eventDate;

    @DatabaseField(columnName = "eventEndDate")
    public String eventEndDate;

    @DatabaseField(columnName = "eventFilterCode")
    public String eventFilterCode;

    @DatabaseField(columnName = "eventID")
    public String eventID;

    @DatabaseField(columnName = "eventName")
    public String eventName;

    @DatabaseField(columnName = "eventStartDate")
    public String eventStartDate;

    @DatabaseField(columnName = "eventTopic")
    public String eventTopic;

    /**
     * Assigned by the database on insert; DAO updates, such as the one after a login, find the row
     * by it.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    public int id;

    /** The lead profile's menu entries (JSON), empty when the event has none. */
    @DatabaseField(columnName = "milaRoMenu")
    public String milaRoMenu = "";

    @DatabaseField(columnName = "twitterURL")
    public String twitterURL;

    /**
     * The ribbons that the event's attendees can wear, by rank, as JSON: {"primaryRibbons": [...],
     * "secondaryRibbons": [...], "tertiaryRibbons": [...]}, each ribbon as the ribbon list gives it.
     */
    @DatabaseField(columnName = "ribbonJson")
    public String ribbonJson;

    /** The ribbons of ribbonJson; each rank is empty when the event gives none. */
    public RibbonData getRibbonData() {
        // Null, an empty string or the JSON literal null all give a new RibbonData; malformed JSON
        // makes Gson throw JsonSyntaxException. A new Gson parses the text again on every call,
        // and nothing is cached.
        RibbonData data = ribbonJson == null || ribbonJson.isEmpty() ? null : new Gson().fromJson(ribbonJson, RibbonData.class);
        return data == null ? new RibbonData() : data;
    }

    /** The colour (a colour int) of the navigation bar's text and icons for this event. */
    @DatabaseField(columnName = "navFgColor")
    public int navFgColor;

    @DatabaseField(columnName = "janusEventId")
    public String janusEventId;

    @DatabaseField(columnName = "landBanner")
    public String landBanner;

    /**
     * Set true by an accepted scanned login and saved with the row.
     */
    @DatabaseField(columnName = "loggedIn")
    public boolean loggedIn;

    @DatabaseField(columnName = "ordering")
    public String ordering;

    @DatabaseField(columnName = "portBanner")
    public String portBanner;

    @DatabaseField(columnName = "serverUrl")
    public String serverUrl;

    /** The address that the account login form is posted to. */
    @DatabaseField(columnName = "launchpadUrl")
    public String launchpadUrl;

    @DatabaseField(columnName = "skipEvent")
    public String skipEvent;

    /**
     * A Unix time kept as text, like endUnixTimeStamp.
     */
    @DatabaseField(columnName = "startUnixTimeStamp")
    public String startUnixTimeStamp;

    @DatabaseField(columnName = "wifiPassword")
    public String wifiPassword;

    public String getClientID() {
        return clientID;
    }

    public String getEventAlbumCover() {
        return eventAlbumCover;
    }

    public String getEventAudience() {
        return eventAudience;
    }

    public String getEventBucket() {
        return eventBucket;
    }

    public String getEventCode() {
        return eventCode;
    }

    public String getEventEndDate() {
        return eventEndDate;
    }

    public String getEventID() {
        return eventID;
    }

    /** The event id under the name that the event's records (appEventID) give it. */
    public String getAppEventID() {
        return eventID;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventStartDate() {
        return eventStartDate;
    }

    public String getEventTopic() {
        return eventTopic;
    }

    public String getJanusEventId() {
        return janusEventId;
    }

    public void setJanusEventId(String janusEventId) {
        this.janusEventId = janusEventId;
    }

    /**
     * Changes only this object; the row keeps its old value until the object is saved through the
     * DAO.
     */
    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getLaunchpadUrl() {
        return launchpadUrl;
    }

    public String getStartUnixTimeStamp() {
        return startUnixTimeStamp;
    }


    /** The classic home screen's menu image, for landscape and for portrait. */
    @DatabaseField(columnName = "landMenu")
    public String landMenu;

    @DatabaseField(columnName = "portMenu")
    public String portMenu;

    public String getLandMenu() {
        return landMenu;
    }

    public String getPortMenu() {
        return portMenu;
    }
}
