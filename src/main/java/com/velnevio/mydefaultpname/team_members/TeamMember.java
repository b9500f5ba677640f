/*
 * Holds one team member both as an ORMLite row, with each field mapped to the column named beside
 * it, and as a Serializable object. Every value is kept as a string, including the bookmark flag.
 * isBookmarked and toggleBookmark read and write that flag as "1" or "0".
 */
package com.velnevio.mydefaultpname.team_members;

import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;

/**
 * A member of the meeting planner's team, as the team member XML gives it.
 */
public class TeamMember implements Serializable {

    /**
     * An explicit version keeps objects serialized earlier readable after compatible edits. A
     * computed version would change whenever any member changed.
     */
    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "appClientID")
    public String appClientID;

    @DatabaseField(columnName = "appEventID")
    public String appEventID;

    @DatabaseField(columnName = "bio")
    public String bio;

    /**
     * Stored as text. "1" means bookmarked, and any other value, null included, reads as not
     * bookmarked.
     */
    @DatabaseField(columnName = "bookmarked")
    public String bookmarked;

    @DatabaseField(columnName = "cellPhone")
    public String cellPhone;

    @DatabaseField(columnName = "credentials")
    public String credentials;

    @DatabaseField(columnName = "email")
    public String email;

    @DatabaseField(columnName = "firstName")
    public String firstName;

    @DatabaseField(columnName = "lastName")
    public String lastName;

    @DatabaseField(columnName = "officePhone")
    public String officePhone;

    @DatabaseField(columnName = "organization")
    public String organization;

    @DatabaseField(columnName = "photo")
    public String photo;

    @DatabaseField(columnName = "position")
    public String position;

    /**
     * id = true makes this the table's primary key, so each member's id must be unique. The Java
     * name differs from the column name in the case of its last letter.
     */
    @DatabaseField(columnName = "teamMemberID", id = true)
    public String teamMemberId;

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

    /**
     * Returns the raw stored text, which may be null. isBookmarked gives the boolean reading.
     */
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

    public String getCredentials() {
        return credentials;
    }

    public void setCredentials(String credentials) {
        this.credentials = credentials;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public String getOfficePhone() {
        return officePhone;
    }

    public void setOfficePhone(String officePhone) {
        this.officePhone = officePhone;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getTeamMemberId() {
        return teamMemberId;
    }

    public void setTeamMemberId(String teamMemberId) {
        this.teamMemberId = teamMemberId;
    }

    /**
     * Only the exact string "1" counts, so "true", " 1" and null all give false.
     */
    public boolean isBookmarked() {
        return "1".equals(bookmarked);
    }

    /** Flips the bookmark between "1" and "0". */
    public void toggleBookmark() {
        // A null or any other value becomes "1", so the first toggle of an unset flag bookmarks
        // the member. The change stays in memory until the object is saved.
        bookmarked = "1".equals(bookmarked) ? "0" : "1";
    }
}
