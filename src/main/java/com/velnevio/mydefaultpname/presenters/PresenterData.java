/*
 * Holds one speaker row as ORMLite maps it: each annotated field is the column named in its
 * annotation, and presenterID is the primary key, so two speakers with the same id are one record.
 * Nearly every value stays as text, the flags included, and the boolean helpers at the end read
 * them by exact comparison with "1". The pdf map is transient and has no annotation, so it is
 * neither stored nor serialized and must be set again after a row is loaded or deserialized.
 */
package com.velnevio.mydefaultpname.presenters;

import com.j256.ormlite.field.DatabaseField;
import com.velnevio.mydefaultpname.schedules.SchedulePdf;
import java.io.Serializable;
import java.util.HashMap;

/**
 * One speaker of the event, as the speaker XML gives it (short element names: fn, ln, org, ...).
 */
public class PresenterData implements Serializable {

    /**
     * Kept fixed so serialized forms match across builds; with the same value, fields added later
     * read back as their defaults instead of failing the load.
     */
    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "addedToContacts")
    public String addedToContacts;

    /**
     * Overwritten from the saver's conference by PresenterBatch before every save, so any value
     * parsed into it is replaced.
     */
    @DatabaseField(columnName = "appClientID")
    public String appClientID;

    /**
     * Like appClientID, replaced from the saver's conference right before each save.
     */
    @DatabaseField(columnName = "appEventID")
    public String appEventID;

    /**
     * The field name differs from its column, so database queries and filters must name
     * presenterBiography, not bio.
     */
    @DatabaseField(columnName = "presenterBiography")
    public String bio;

    @DatabaseField(columnName = "blog")
    public String blog;

    @DatabaseField(columnName = "bookmarked")
    public String bookmarked;

    @DatabaseField(columnName = "cellPhone")
    public String cellPhone;

    @DatabaseField(columnName = "cellSharePhone")
    public String cellSharePhone;

    @DatabaseField(columnName = "changeToken")
    public String changeToken;

    @DatabaseField(columnName = "city")
    public String city;

    @DatabaseField(columnName = "country")
    public String country;

    /**
     * Stored in the presenterCredentials column; queries use that name.
     */
    @DatabaseField(columnName = "presenterCredentials")
    public String cred;

    @DatabaseField(columnName = "email")
    public String email;

    @DatabaseField(columnName = "fb")
    public String fb;

    /**
     * Stored in the presenterFirstName column; queries use that name.
     */
    @DatabaseField(columnName = "presenterFirstName")
    public String fn;

    /**
     * Stored in the presenterFullName column; queries use that name.
     */
    @DatabaseField(columnName = "presenterFullName")
    public String fulln;

    @DatabaseField(columnName = "fulln2")
    public String fulln2;

    @DatabaseField(columnName = "gplus")
    public String gplus;

    /**
     * The only int column, so an unset value reads back as 0 rather than null.
     */
    @DatabaseField(columnName = "handoutVersion")
    public int handoutVersion;

    @DatabaseField(columnName = "hid")
    public String hid;

    /**
     * Primary key (id = true): createOrUpdate chooses between insert and update by this value, so
     * two speakers sharing an id end up as one row.
     */
    @DatabaseField(columnName = "presenterID", id = true)
    public String id;

    @DatabaseField(columnName = "inst")
    public String inst;

    /** Stored as "1" or "0". */
    @DatabaseField(columnName = "isARSSpeaker")
    public String isARSSpeaker;

    @DatabaseField(columnName = "lin")
    public String lin;

    /**
     * Stored in the presenterLastName column; queries use that name.
     */
    @DatabaseField(columnName = "presenterLastName")
    public String ln;

    @DatabaseField(columnName = "mi")
    public String mi;

    @DatabaseField(columnName = "notes")
    public String notes;

    @DatabaseField(columnName = "officePhone")
    public String officePhone;

    /**
     * Stored in the presenterOrganization column; queries use that name.
     */
    @DatabaseField(columnName = "presenterOrganization")
    public String org;

    /** The presenter's handout of the presentation being shown, by presenter id; not stored. */
    public transient HashMap<String, SchedulePdf> pdf;

    @DatabaseField(columnName = "photo")
    public String photo;

    @DatabaseField(columnName = "pint")
    public String pint;

    /**
     * Stored in the presenterPosition column; queries use that name.
     */
    @DatabaseField(columnName = "presenterPosition")
    public String pos;

    @DatabaseField(columnName = "pre")
    public String pre;

    @DatabaseField(columnName = "pronouns")
    public String pronouns;

    @DatabaseField(columnName = "role")
    public String role;

    /**
     * A text column, never parsed as a number here; hasSlides decides how its value is read.
     */
    @DatabaseField(columnName = "slideCount")
    public String slideCount;

    @DatabaseField(columnName = "state")
    public String state;

    @DatabaseField(columnName = "suff")
    public String suff;

    @DatabaseField(columnName = "syncStamp")
    public String syncStamp;

    @DatabaseField(columnName = "twithand")
    public String twithand;

    @DatabaseField(columnName = "twitter")
    public String twitter;

    @DatabaseField(columnName = "username")
    public String username;

    /** Stored as "1" or "0". */
    @DatabaseField(columnName = "isVip")
    public String vip;

    /**
     * The bios page shows this only when the user has VIP access and isVip() holds, so the flag
     * gates the note.
     */
    @DatabaseField(columnName = "vipNotes")
    public String vipNotes;

    @DatabaseField(columnName = "web")
    public String web;

    @DatabaseField(columnName = "web2")
    public String web2;

    @DatabaseField(columnName = "youtube")
    public String youtube;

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

    public String getBlog() {
        return blog;
    }

    public void setBlog(String blog) {
        this.blog = blog;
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

    public void setCellSharePhone(String cellSharePhone) {
        this.cellSharePhone = cellSharePhone;
    }

    public void setChangeToken(String changeToken) {
        this.changeToken = changeToken;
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

    public void setGplus(String gplus) {
        this.gplus = gplus;
    }

    public int getHandoutVersion() {
        return handoutVersion;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInst(String inst) {
        this.inst = inst;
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

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getOfficePhone() {
        return officePhone;
    }

    public void setOfficePhone(String officePhone) {
        this.officePhone = officePhone;
    }

    public String getOrg() {
        return org;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    /**
     * Keeps the caller's map itself rather than a copy, so later changes to that map show through
     * this field.
     */
    public void setPdf(HashMap<String, SchedulePdf> pdf) {
        this.pdf = pdf;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPint(String pint) {
        this.pint = pint;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public void setPre(String pre) {
        this.pre = pre;
    }

    public String getPronouns() {
        return pronouns;
    }

    public void setPronouns(String pronouns) {
        this.pronouns = pronouns;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getSlideCount() {
        return slideCount;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setSuff(String suff) {
        this.suff = suff;
    }

    public void setSyncStamp(String syncStamp) {
        this.syncStamp = syncStamp;
    }

    public void setTwithand(String twithand) {
        this.twithand = twithand;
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

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getVipNotes() {
        return vipNotes;
    }

    public void setVipNotes(String vipNotes) {
        this.vipNotes = vipNotes;
    }

    public void setWeb(String web) {
        this.web = web;
    }

    public void setWeb2(String web2) {
        this.web2 = web2;
    }

    public String getYoutube() {
        return youtube;
    }

    public void setYoutube(String youtube) {
        this.youtube = youtube;
    }

    /**
     * Only the exact text "1" counts: null, "0", "true" and " 1" all give false.
     */
    public boolean isVip() {
        return "1".equals(vip);
    }

    public String getVip() {
        return vip;
    }

    /**
     * Writes "1" or "0", the encoding isARSSpeaker() reads, so a value set here round-trips; any
     * other stored text reads back as false.
     */
    public void setARSSpeaker(boolean arsSpeaker) {
        this.isARSSpeaker = arsSpeaker ? "1" : "0";
    }

    public boolean isARSSpeaker() {
        return "1".equals(isARSSpeaker);
    }

    /**
     * Example: null, "" and "0" give false, while "3" gives true; so do "00" and " 0", because
     * only the exact text "0" is excluded.
     */
    public boolean hasSlides() {
        return slideCount != null && !slideCount.isEmpty() && !"0".equals(slideCount);
    }
}
