/*
 * Holds one attendee as a row of an OrmLite table, keyed by attendeeID, with every column kept as
 * a string. AttendeeSearchActivity queries these rows by appEventID and sorts them by lastName and
 * then firstName. The class is Serializable so that a whole row can travel in the "attendeeData"
 * Intent extra to AttendeeDetailsActivity. The bookmark is kept as the strings "1" and "0", and
 * the last two methods read and flip it.
 */
package com.velnevio.mydefaultpname.attendees;

import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;

/**
 * One attendee of the event, as the attendee XML gives it.
 */
public class AttendeeData implements Serializable {

    /**
     * Kept at 1 so that serialized copies stay readable; Java serialization rejects a stream whose
     * version number differs from the class's.
     */
    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "appClientID")
    public String appClientID;

    /**
     * The column that AttendeeSearchActivity filters on, so a row must carry its event's id to be
     * listed for that event.
     */
    @DatabaseField(columnName = "appEventID")
    public String appEventID;

    @DatabaseField(columnName = "attendeeChangeToken")
    public String attendeeChangeToken;

    /**
     * id = true makes attendeeID the primary key that OrmLite uses to find and update the row, so
     * it must be unique and set before the row is stored.
     */
    @DatabaseField(columnName = "attendeeID", id = true)
    public String attendeeID;

    @DatabaseField(columnName = "biography")
    public String biography;

    /**
     * Stored as a string rather than a boolean: "1" means bookmarked, and any other value, null
     * included, counts as not bookmarked.
     */
    @DatabaseField(columnName = "bookmarked")
    public String bookmarked;

    @DatabaseField(columnName = "businessPhone")
    public String businessPhone;

    @DatabaseField(columnName = "cellPhone")
    public String cellPhone;

    @DatabaseField(columnName = "city")
    public String city;

    @DatabaseField(columnName = "company")
    public String company;

    @DatabaseField(columnName = "country")
    public String country;

    @DatabaseField(columnName = "credentials")
    public String credentials;

    @DatabaseField(columnName = "email")
    public String email;

    @DatabaseField(columnName = "expertizeArea")
    public String expertizeArea;

    @DatabaseField(columnName = "facebook")
    public String facebook;

    @DatabaseField(columnName = "firstName")
    public String firstName;

    @DatabaseField(columnName = "lastName")
    public String lastName;

    @DatabaseField(columnName = "position")
    public String position;

    @DatabaseField(columnName = "state")
    public String state;

    @DatabaseField(columnName = "status")
    public String status;

    @DatabaseField(columnName = "twitter")
    public String twitter;

    @DatabaseField(columnName = "unixStamp")
    public String unixStamp;

    /**
     * OrmLite reads and writes the public fields themselves, so these accessors serve the app's
     * own code. Several columns, such as biography, email and twitter, have a setter but no getter
     * and are read through the field.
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

    public void setAttendeeChangeToken(String attendeeChangeToken) {
        this.attendeeChangeToken = attendeeChangeToken;
    }

    public String getAttendeeID() {
        return attendeeID;
    }

    public void setAttendeeID(String attendeeID) {
        this.attendeeID = attendeeID;
    }

    public void setBiography(String biography) {
        this.biography = biography;
    }

    public String getBookmarked() {
        return bookmarked;
    }

    public void setBookmarked(String bookmarked) {
        this.bookmarked = bookmarked;
    }

    public void setBusinessPhone(String businessPhone) {
        this.businessPhone = businessPhone;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCredentials(String credentials) {
        this.credentials = credentials;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExpertizeArea(String expertizeArea) {
        this.expertizeArea = expertizeArea;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public void setUnixStamp(String unixStamp) {
        this.unixStamp = unixStamp;
    }

    public boolean isBookmarked() {
        // Only the exact string "1" counts as bookmarked; null, "0" and "true" all give false.
        return "1".equals(bookmarked);
    }

    /** Flips the bookmark between "1" and "0". */
    public void toggleBookmark() {
        // Any value other than "1" becomes "1", so null turns into "1" and a second call turns it
        // into "0". After the first toggle the value is always "1" or "0".
        bookmarked = "1".equals(bookmarked) ? "0" : "1";
    }
}
