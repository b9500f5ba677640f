/*
 * ORMLite maps each field to the column named in its annotation. Every column takes its field's
 * own name except eventId, which is stored as appEventID. id is the primary key, so there is one
 * row per lead id. The four part flags track notes, questions, rating and tags apart from the
 * overall sync flag. transform copies every column into a new Lead except eventId and clientId,
 * which only the stored row keeps. Getters and setters exist for only some fields, and the rest
 * are reached through the public fields.
 */
package com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead;
import java.io.Serializable;

/**
 * A retrieved lead (a scanned attendee) as stored on the device; sync says whether the server has
 * the latest state. transform() gives the domain Lead.
 */
@DatabaseTable(tableName = "Lead")
public class LeadEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The lead's account id as text. The download writes the server's numeric id here in decimal.
     */
    @DatabaseField(columnName = "accountID")
    public String accountID;

    /**
     * The answers are kept as one raw JSON string and are not parsed here.
     */
    @DatabaseField(columnName = "answersJson")
    public String answersJson;

    @DatabaseField(columnName = "bio")
    public String bio;

    @DatabaseField(columnName = "cell")
    public String cell;

    @DatabaseField(columnName = "city")
    public String city;

    @DatabaseField(columnName = "clientId")
    public String clientId;

    @DatabaseField(columnName = "country")
    public String country;

    @DatabaseField(columnName = "email")
    public String email;

    /**
     * The download leaves this empty for its caller to set.
     */
    @DatabaseField(columnName = "appEventID")
    public String eventId;

    @DatabaseField(columnName = "fb")
    public String fb;

    /**
     * The download stores first and last names as empty strings rather than null.
     */
    @DatabaseField(columnName = "fn")
    public String fn;

    /**
     * Full name as first name, a space, then last name: Ann and Lee give Ann Lee.
     */
    @DatabaseField(columnName = "fulln")
    public String fulln;

    /**
     * Reversed full name: Ann and Lee give Lee, Ann.
     */
    @DatabaseField(columnName = "fulln2")
    public String fulln2;

    /**
     * The server's numeric lead id kept as text. Because it is the key, saving a lead with an
     * existing id refers to the same row.
     */
    @DatabaseField(columnName = "id", id = true)
    public String id;

    @DatabaseField(columnName = "lin")
    public String lin;

    @DatabaseField(columnName = "ln")
    public String ln;

    @DatabaseField(columnName = "notes")
    public String notes;

    /**
     * True when the notes are on the server. A downloaded lead starts with this flag and the other
     * three part flags true.
     */
    @DatabaseField(columnName = "notesSync")
    public boolean notesSync;

    @DatabaseField(columnName = "office")
    public String office;

    @DatabaseField(columnName = "org")
    public String org;

    /**
     * Stored as text, and the download writes 0.
     */
    @DatabaseField(columnName = "photoDeleteFlag")
    public String photoDeleteFlag;

    @DatabaseField(columnName = "photoURL")
    public String photoURL;

    @DatabaseField(columnName = "pos")
    public String pos;

    @DatabaseField(columnName = "pronouns")
    public String pronouns;

    @DatabaseField(columnName = "questionsSync")
    public boolean questionsSync;

    @DatabaseField(columnName = "ratingSync")
    public boolean ratingSync;

    /**
     * The rating as text: empty when there is none, otherwise the star count, such as 4.
     */
    @DatabaseField(columnName = "stars")
    public String stars;

    @DatabaseField(columnName = "state")
    public String state;

    /**
     * Overall flag for whether the server has the lead's latest state. The download does not set
     * it and leaves it to the caller.
     */
    @DatabaseField(columnName = "sync")
    public boolean sync;

    @DatabaseField(columnName = "tags")
    public String tags;

    @DatabaseField(columnName = "tagsSync")
    public boolean tagsSync;

    @DatabaseField(columnName = "twitter")
    public String twitter;

    @DatabaseField(columnName = "web")
    public String web;

    public String getAccountID() {
        return accountID;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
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

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getOrg() {
        return org;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    public void setPos(String pos) {
        this.pos = pos;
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

    public void setSync(boolean sync) {
        this.sync = sync;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public void setWeb(String web) {
        this.web = web;
    }

    /** The domain lead with the same values. */
    public Lead transform() {
        // Each call builds a new Lead, so reassigning its fields does not change this row.
        Lead lead = new Lead();
        lead.id = id;
        lead.accountId = accountID;
        lead.fn = fn;
        lead.ln = ln;
        lead.fulln = fulln;
        lead.fulln2 = fulln2;
        lead.pos = pos;
        lead.org = org;
        lead.country = country;
        lead.city = city;
        lead.state = state;
        lead.cell = cell;
        lead.office = office;
        lead.email = email;
        lead.bio = bio;
        lead.lin = lin;
        lead.fb = fb;
        lead.twitter = twitter;
        lead.web = web;
        lead.pronouns = pronouns;
        lead.photoDeleteFlag = photoDeleteFlag;
        lead.photoURL = photoURL;
        lead.notes = notes;
        lead.answersJson = answersJson;
        lead.stars = stars;
        lead.tags = tags;
        // The overall flag and the four part flags carry over unchanged.
        lead.sync = sync;
        lead.notesSync = notesSync;
        lead.questionsSync = questionsSync;
        lead.ratingSync = ratingSync;
        lead.tagsSync = tagsSync;
        return lead;
    }
}
