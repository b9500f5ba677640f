/*
 * Maps one leaderboard entry for ORMLite, keyed by a String id that comes with the data and scoped
 * by client and event. Every column is text, points included, so ranking players takes parsing
 * rather than a sort on the column, which would put "9" after "10". getFirstName and getLastName
 * return the fn and ln columns, and getPhotoUri turns a blank photo into null so callers have one
 * empty case to test.
 */
package com.velnevio.mydefaultpname.tasks.players;

import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;

/**
 * One player of the scavenger hunt leaderboard, as the leaderboard XML gives it.
 */
public class PlayerData implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "achievements")
    public String achievements;

    @DatabaseField(columnName = "appClientID")
    public String appClientID;

    @DatabaseField(columnName = "appEventID")
    public String appEventID;

    @DatabaseField(columnName = "fn")
    public String fn;

    @DatabaseField(columnName = "id", id = true)
    public String id;

    @DatabaseField(columnName = "ln")
    public String ln;

    @DatabaseField(columnName = "photo")
    public String photo;

    @DatabaseField(columnName = "points")
    public String points;

    @DatabaseField(columnName = "pronouns")
    public String pronouns;

    @DatabaseField(columnName = "uts")
    public String uts;

    public void setAchievements(String achievements) {
        this.achievements = achievements;
    }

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

    public void setFn(String fn) {
        this.fn = fn;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLn() {
        return ln;
    }

    public void setLn(String ln) {
        this.ln = ln;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getPronouns() {
        return pronouns;
    }

    public void setPronouns(String pronouns) {
        this.pronouns = pronouns;
    }

    public void setUts(String uts) {
        this.uts = uts;
    }

    /**
     * The same value as the fn column under a second name; there is no separate first-name column.
     */
    public String getFirstName() {
        return fn;
    }

    public String getLastName() {
        return ln;
    }

    /** The player's photo as a URI string; null when there is none. */
    public String getPhotoUri() {
        // Trims only for the emptiness test, so a non-blank photo comes back as stored: " " gives
        // null, while " a.jpg" gives " a.jpg" with its leading space.
        return photo == null || photo.trim().isEmpty() ? null : photo;
    }
}
