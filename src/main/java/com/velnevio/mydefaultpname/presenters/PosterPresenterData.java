/*
 * An ORMLite row type with one annotated field per column, filled and read through the public
 * fields or the getters and setters. Nearly every value, flags included, is a String. bookmarked
 * holds "1" or "0": isBookmarked reads it and the two toggleBookmark methods change it. These are
 * the only methods here that interpret a value.
 */
package com.velnevio.mydefaultpname.presenters;

import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;

/**
 * One presenter of the poster sessions, as the poster presenter XML gives it.
 */
public class PosterPresenterData implements Serializable {

    /**
     * The fixed serialVersionUID keeps serialized copies readable when columns are added; the new
     * fields then read back as null or 0.
     */
    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "addedToContacts")
    public String addedToContacts;

    @DatabaseField(columnName = "appClientID")
    public String appClientID;

    @DatabaseField(columnName = "appEventID")
    public String appEventID;

    @DatabaseField(columnName = "bio")
    public String bio;

    /**
     * Kept as text; besides its getter and setter, only the bookmark methods below read or write
     * it.
     */
    @DatabaseField(columnName = "bookmarked")
    public String bookmarked;

    @DatabaseField(columnName = "cellPhone")
    public String cellPhone;

    @DatabaseField(columnName = "city")
    public String city;

    @DatabaseField(columnName = "country")
    public String country;

    @DatabaseField(columnName = "cred")
    public String cred;

    @DatabaseField(columnName = "email")
    public String email;

    @DatabaseField(columnName = "fb")
    public String fb;

    @DatabaseField(columnName = "fn")
    public String fn;

    /**
     * PosterPresenter.getHeader reads fulln for any sort field but 4.
     */
    @DatabaseField(columnName = "fulln")
    public String fulln;

    @DatabaseField(columnName = "fulln2")
    public String fulln2;

    @DatabaseField(columnName = "harvesterId")
    public String harvesterId;

    /**
     * id = true makes this String the primary key, chosen by the caller rather than generated. It
     * must be set before create, and an update or createOrUpdate with an existing id replaces that
     * row.
     */
    @DatabaseField(columnName = "id", id = true)
    public String id;

    @DatabaseField(columnName = "lin")
    public String lin;

    /**
     * The field is ln but the column is presenterLastName, so raw SQL and query builder conditions
     * must use the column name, while Java code uses ln or getLn; PosterPresenter.getHeader reads
     * it under sort 4.
     */
    @DatabaseField(columnName = "presenterLastName")
    public String ln;

    @DatabaseField(columnName = "mi")
    public String mi;

    @DatabaseField(columnName = "org")
    public String org;

    @DatabaseField(columnName = "photo")
    public String photo;

    /** The base URL of photo. */
    @DatabaseField(columnName = "photoUrl")
    public String photoUrl;

    @DatabaseField(columnName = "pos")
    public String pos;

    /**
     * The primitive long and int fields read as 0 when never set, while the String fields stay
     * null.
     */
    @DatabaseField(columnName = "posterPresenterModified")
    public long posterPresenterModified;

    /**
     * presenterID is an int and id is a String key; the two are separate values.
     */
    @DatabaseField(columnName = "presenterID")
    public int presenterID;

    @DatabaseField(columnName = "pronouns")
    public String pronouns;

    @DatabaseField(columnName = "state")
    public String state;

    @DatabaseField(columnName = "twitter")
    public String twitter;

    @DatabaseField(columnName = "username")
    public String username;

    @DatabaseField(columnName = "web")
    public String web;

    @DatabaseField(columnName = "web2")
    public String web2;

    public void setAddedToContacts(String addedToContacts) {
        this.addedToContacts = addedToContacts;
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

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getBookmarked() {
        return bookmarked;
    }

    public void setBookmarked(String bookmarked) {
        this.bookmarked = bookmarked;
    }

    public String getCellPhone() {
        return cellPhone;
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

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCred() {
        return cred;
    }

    public void setCred(String cred) {
        this.cred = cred;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFb(String fb) {
        this.fb = fb;
    }

    public void setFn(String fn) {
        this.fn = fn;
    }

    public String getFulln() {
        return fulln;
    }

    public void setFulln(String fulln) {
        this.fulln = fulln;
    }

    public void setFulln2(String fulln2) {
        this.fulln2 = fulln2;
    }

    public String getHarvesterId() {
        return harvesterId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLin(String lin) {
        this.lin = lin;
    }

    public String getLn() {
        return ln;
    }

    public void setLn(String ln) {
        this.ln = ln;
    }

    public void setMi(String mi) {
        this.mi = mi;
    }

    public String getOrg() {
        return org;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * photoUrl has only a getter here, so it is filled through the public field, as ORMLite does
     * when it loads a row.
     */
    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public int getPresenterID() {
        return presenterID;
    }

    public void setPresenterID(int presenterID) {
        this.presenterID = presenterID;
    }

    public String getPronouns() {
        return pronouns;
    }

    public void setPronouns(String pronouns) {
        this.pronouns = pronouns;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setWeb(String web) {
        this.web = web;
    }

    public void setWeb2(String web2) {
        this.web2 = web2;
    }

    public boolean isBookmarked() {
        // Only the exact string "1" counts; null, "0" or any other value is not bookmarked.
        return "1".equals(bookmarked);
    }

    /** Flips the bookmark between "1" and "0". */
    public void toggleBookmark() {
        // A null or unknown value counts as not bookmarked, so the first toggle stores "1".
        bookmarked = "1".equals(bookmarked) ? "0" : "1";
    }

    /** Sets the bookmark from a flag. */
    public void toggleBookmark(boolean bookmarked) {
        // Unlike the no-argument toggle, this sets the state outright, so calling it twice with
        // the same flag leaves it unchanged.
        this.bookmarked = bookmarked ? "1" : "0";
    }
}
