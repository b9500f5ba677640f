/*
 * Holds one row of the event list, every value as text, under a generated integer key. The QR
 * scanner matches its scanned event id against appEventID. The my-apps tab reads these rows
 * through EntityDao 14, matches own events on appEventID and lists each row by its event text. All
 * fields are public, and only some have getters or setters, so other code may use the fields
 * directly.
 */
package com.velnevio.mydefaultpname.janus.apps;

import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;

/**
 * One event app of the super container, as the super container XML gives it (AccountXmlHandler mode 1).
 */
public class JanusAppData implements Serializable {

    /**
     * The id is fixed, so Java serialization does not derive it from the class shape. Adding or
     * removing a field does not by itself make older serialized rows unreadable.
     */
    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "album")
    public String album;

    /**
     * This is the key of the lookups in the QR scanner (scanned field 1) and the my-apps tab
     * (JanusMyAppsData.janusEventId). Both pass the column name "appEventID" as the query
     * parameter, so renaming the column breaks them. Nothing here makes it unique.
     */
    @DatabaseField(columnName = "appEventID")
    public String appEventID;

    @DatabaseField(columnName = "city")
    public String city;

    @DatabaseField(columnName = "client")
    public String client;

    /**
     * The QR code carries a client id too, but the scanner keeps it in its own static field and
     * does not compare it with this one.
     */
    @DatabaseField(columnName = "clientId")
    public String clientId;

    @DatabaseField(columnName = "containerFlag")
    public String containerFlag;

    @DatabaseField(columnName = "containers")
    public String containers;

    @DatabaseField(columnName = "containerShortDates")
    public String containerShortDates;

    @DatabaseField(columnName = "country")
    public String country;

    @DatabaseField(columnName = "dates")
    public String dates;

    @DatabaseField(columnName = "datesShort")
    public String datesShort;

    @DatabaseField(columnName = "end")
    public String end;

    @DatabaseField(columnName = "esHide")
    public String esHide;

    /**
     * This text labels the row in both lists of the my-apps tab.
     */
    @DatabaseField(columnName = "event")
    public String event;

    /**
     * This is separate from appEventID; the lookups shown match appEventID, not this.
     */
    @DatabaseField(columnName = "eventId")
    public String eventId;

    @DatabaseField(columnName = "eventKey")
    public String eventKey;

    @DatabaseField(columnName = "eventscribeHide")
    public String eventscribeHide;

    @DatabaseField(columnName = "iconText")
    public String iconText;

    /**
     * The database assigns this on create, so a row built in code has 0 until it is stored. Since
     * it is the only key, storing the same event twice gives two rows.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    public int id;

    @DatabaseField(columnName = "isSandbox")
    public String isSandbox;

    /**
     * This is kept as text and is not parsed in this class.
     */
    @DatabaseField(columnName = "start")
    public String start;

    @DatabaseField(columnName = "state")
    public String state;

    @DatabaseField(columnName = "sunrise")
    public String sunrise;

    @DatabaseField(columnName = "sunset")
    public String sunset;

    @DatabaseField(columnName = "unlockCode")
    public String unlockCode;

    @DatabaseField(columnName = "website")
    public String website;

    /**
     * Accessors are plain field reads and writes with no checks, so a null or empty value is
     * stored as given.
     */
    public void setAlbum(String album) {
        this.album = album;
    }

    public String getAppEventID() {
        return appEventID;
    }

    public void setAppEventID(String appEventID) {
        this.appEventID = appEventID;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setContainerFlag(String containerFlag) {
        this.containerFlag = containerFlag;
    }

    public String getContainers() {
        return containers;
    }

    public void setContainers(String containers) {
        this.containers = containers;
    }

    public void setContainerShortDates(String containerShortDates) {
        this.containerShortDates = containerShortDates;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public void setDatesShort(String datesShort) {
        this.datesShort = datesShort;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventKey(String eventKey) {
        this.eventKey = eventKey;
    }

    public void setEventscribeHide(String eventscribeHide) {
        this.eventscribeHide = eventscribeHide;
    }

    public void setIconText(String iconText) {
        this.iconText = iconText;
    }

    public void setIsSandbox(String isSandbox) {
        this.isSandbox = isSandbox;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getSunrise() {
        return sunrise;
    }

    public void setSunrise(String sunrise) {
        this.sunrise = sunrise;
    }

    public String getSunset() {
        return sunset;
    }

    public void setSunset(String sunset) {
        this.sunset = sunset;
    }

    public void setUnlockCode(String unlockCode) {
        this.unlockCode = unlockCode;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

}
