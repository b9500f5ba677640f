package com.velnevio.mydefaultpname.apps;

import com.j256.ormlite.field.DatabaseField;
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

    @DatabaseField(columnName = "eventFilterCode")
    public String eventFilterCode;

    @DatabaseField(columnName = "eventID")
    public String eventID;

    @DatabaseField(columnName = "eventName")
    public String eventName;

    @DatabaseField(columnName = "eventTopic")
    public String eventTopic;

    @DatabaseField(columnName = "id", generatedId = true)
    public int id;

    @DatabaseField(columnName = "janusEventId")
    public String janusEventId;

    @DatabaseField(columnName = "landBanner")
    public String landBanner;

    @DatabaseField(columnName = "loggedIn")
    public boolean loggedIn;

    @DatabaseField(columnName = "ordering")
    public String ordering;

    @DatabaseField(columnName = "portBanner")
    public String portBanner;

    @DatabaseField(columnName = "serverUrl")
    public String serverUrl;

    @DatabaseField(columnName = "skipEvent")
    public String skipEvent;

    @DatabaseField(columnName = "startUnixTimeStamp")
    public String startUnixTimeStamp;

    @DatabaseField(columnName = "wifiPassword")
    public String wifiPassword;

    public String getClientID() {
        return clientID;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public String getCreateAccountPW() {
        return createAccountPW;
    }

    public void setCreateAccountPW(String createAccountPW) {
        this.createAccountPW = createAccountPW;
    }

    public String getCreateAccountUrl() {
        return createAccountUrl;
    }

    public void setCreateAccountUrl(String createAccountUrl) {
        this.createAccountUrl = createAccountUrl;
    }

    public String getEndUnixTimeStamp() {
        return endUnixTimeStamp;
    }

    public void setEndUnixTimeStamp(String endUnixTimeStamp) {
        this.endUnixTimeStamp = endUnixTimeStamp;
    }

    public String getEventAlbumCover() {
        return eventAlbumCover;
    }

    public void setEventAlbumCover(String eventAlbumCover) {
        this.eventAlbumCover = eventAlbumCover;
    }

    public String getEventAudience() {
        return eventAudience;
    }

    public void setEventAudience(String eventAudience) {
        this.eventAudience = eventAudience;
    }

    public String getEventBucket() {
        return eventBucket;
    }

    public void setEventBucket(String eventBucket) {
        this.eventBucket = eventBucket;
    }

    public String getEventCode() {
        return eventCode;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public String getEventFilterCode() {
        return eventFilterCode;
    }

    public void setEventFilterCode(String eventFilterCode) {
        this.eventFilterCode = eventFilterCode;
    }

    public String getEventID() {
        return eventID;
    }

    public void setEventID(String eventID) {
        this.eventID = eventID;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventTopic() {
        return eventTopic;
    }

    public void setEventTopic(String eventTopic) {
        this.eventTopic = eventTopic;
    }

    public String getJanusEventId() {
        return janusEventId;
    }

    public void setJanusEventId(String janusEventId) {
        this.janusEventId = janusEventId;
    }

    public String getLandBanner() {
        return landBanner;
    }

    public void setLandBanner(String landBanner) {
        this.landBanner = landBanner;
    }

    public boolean getLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public String getPortBanner() {
        return portBanner;
    }

    public void setPortBanner(String portBanner) {
        this.portBanner = portBanner;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getStartUnixTimeStamp() {
        return startUnixTimeStamp;
    }

    public void setStartUnixTimeStamp(String startUnixTimeStamp) {
        this.startUnixTimeStamp = startUnixTimeStamp;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    public void setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
    }

}
