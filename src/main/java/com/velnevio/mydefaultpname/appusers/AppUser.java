/*
 * Holds one app user as an ORMLite row keyed by accountID, with one column per profile field,
 * named like the field. The fields are listed mostly in the alphabetical order of their columns,
 * so custom10 comes before custom2. Every value is text except appUserModified, including flags
 * such as bookmarked, which uses "1" for set. Besides the accessors, the bookmark helpers read and
 * flip that flag, and two helpers derive the user's chat id and display name from the stored
 * fields.
 */
package com.velnevio.mydefaultpname.appusers;

import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;

/**
 * A user of the event app (an attendee with a profile), as the app users XML or API gives it.
 */
public class AppUser implements Serializable {

    /**
     * Fixed, so a serialized user stays readable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * id = true makes accountID the primary key: the app sets it, not the database, and DAO calls
     * find the row by it, so two users with the same accountID are one row.
     */
    @DatabaseField(columnName = "accountID", id = true)
    public String accountID;

    @DatabaseField(columnName = "accountUNIXstamp")
    public String accountUNIXstamp;

    @DatabaseField(columnName = "appClientID")
    public String appClientID;

    @DatabaseField(columnName = "appEventID")
    public String appEventID;

    @DatabaseField(columnName = "appUserModified")
    public long appUserModified;

    @DatabaseField(columnName = "bio")
    public String bio;

    @DatabaseField(columnName = "blog")
    public String blog;

    /**
     * Text, not a boolean column; isBookmarked and toggleBookmark use "1" and "0".
     */
    @DatabaseField(columnName = "bookmarked")
    public String bookmarked;

    /** "1" once the user is added to the device's contacts; kept when the server's copy comes. */
    @DatabaseField(columnName = "addedToContacts")
    public String addedToContacts;

    @DatabaseField(columnName = "cellPhone")
    public String cellPhone;

    @DatabaseField(columnName = "city")
    public String city;

    @DatabaseField(columnName = "country")
    public String country;

    @DatabaseField(columnName = "custom1")
    public String custom1;

    @DatabaseField(columnName = "custom10")
    public String custom10;

    @DatabaseField(columnName = "custom2")
    public String custom2;

    @DatabaseField(columnName = "custom3")
    public String custom3;

    @DatabaseField(columnName = "custom4")
    public String custom4;

    @DatabaseField(columnName = "custom5")
    public String custom5;

    @DatabaseField(columnName = "custom6")
    public String custom6;

    @DatabaseField(columnName = "custom7")
    public String custom7;

    @DatabaseField(columnName = "custom8")
    public String custom8;

    @DatabaseField(columnName = "custom9")
    public String custom9;

    @DatabaseField(columnName = "email")
    public String email;

    @DatabaseField(columnName = "emailCore")
    public String emailCore;

    @DatabaseField(columnName = "facebook")
    public String facebook;

    @DatabaseField(columnName = "firstName")
    public String firstName;

    @DatabaseField(columnName = "firstNameCore")
    public String firstNameCore;

    @DatabaseField(columnName = "lastName")
    public String lastName;

    @DatabaseField(columnName = "lastNameCore")
    public String lastNameCore;

    @DatabaseField(columnName = "linkedIn")
    public String linkedIn;

    @DatabaseField(columnName = "lrCellPhone")
    public String lrCellPhone;

    @DatabaseField(columnName = "lrEmail")
    public String lrEmail;

    @DatabaseField(columnName = "lrOfficePhone")
    public String lrOfficePhone;

    @DatabaseField(columnName = "memberID")
    public String memberID;

    @DatabaseField(columnName = "officePhone")
    public String officePhone;

    @DatabaseField(columnName = "organization")
    public String organization;

    @DatabaseField(columnName = "photo")
    public String photo;

    @DatabaseField(columnName = "position")
    public String position;

    @DatabaseField(columnName = "pronouns")
    public String pronouns;

    @DatabaseField(columnName = "regID")
    public String regID;

    @DatabaseField(columnName = "ribbonIDs")
    public String ribbonIDs;

    @DatabaseField(columnName = "sharedByPermission")
    public String sharedByPermission;

    @DatabaseField(columnName = "shareStatus")
    public String shareStatus;

    @DatabaseField(columnName = "state")
    public String state;

    @DatabaseField(columnName = "twitter")
    public String twitter;

    @DatabaseField(columnName = "username")
    public String username;

    @DatabaseField(columnName = "website")
    public String website;

    public String getAccountID() {
        return accountID;
    }

    /**
     * Changing the key makes this object refer to a different row on its next DAO call.
     */
    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public void setAccountUNIXstamp(String accountUNIXstamp) {
        this.accountUNIXstamp = accountUNIXstamp;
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

    /**
     * Also feeds getChatUserId, so the chat id changes with it.
     */
    public void setAppEventID(String appEventID) {
        this.appEventID = appEventID;
    }

    /**
     * The user's only numeric column.
     */
    public void setAppUserModified(long appUserModified) {
        this.appUserModified = appUserModified;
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

    /**
     * custom1 to custom10 have only setters here; ORMLite reads and writes the fields directly, so
     * their values still reach the database.
     */
    public void setCustom1(String custom1) {
        this.custom1 = custom1;
    }

    public void setCustom10(String custom10) {
        this.custom10 = custom10;
    }

    public void setCustom2(String custom2) {
        this.custom2 = custom2;
    }

    public void setCustom3(String custom3) {
        this.custom3 = custom3;
    }

    public void setCustom4(String custom4) {
        this.custom4 = custom4;
    }

    public void setCustom5(String custom5) {
        this.custom5 = custom5;
    }

    public void setCustom6(String custom6) {
        this.custom6 = custom6;
    }

    public void setCustom7(String custom7) {
        this.custom7 = custom7;
    }

    public void setCustom8(String custom8) {
        this.custom8 = custom8;
    }

    public void setCustom9(String custom9) {
        this.custom9 = custom9;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * The Core variants are separate columns set beside email, firstName and lastName; nothing
     * here derives one from the other.
     */
    public void setEmailCore(String emailCore) {
        this.emailCore = emailCore;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public String getFirstName() {
        return firstName;
    }

    /**
     * Also changes what getChatUserName returns.
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFirstNameCore(String firstNameCore) {
        this.firstNameCore = firstNameCore;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLastNameCore(String lastNameCore) {
        this.lastNameCore = lastNameCore;
    }

    public void setLinkedIn(String linkedIn) {
        this.linkedIn = linkedIn;
    }

    public void setLrCellPhone(String lrCellPhone) {
        this.lrCellPhone = lrCellPhone;
    }

    public void setLrEmail(String lrEmail) {
        this.lrEmail = lrEmail;
    }

    public void setLrOfficePhone(String lrOfficePhone) {
        this.lrOfficePhone = lrOfficePhone;
    }

    public void setMemberID(String memberID) {
        this.memberID = memberID;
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

    public String getPronouns() {
        return pronouns;
    }

    public void setPronouns(String pronouns) {
        this.pronouns = pronouns;
    }

    public void setRegID(String regID) {
        this.regID = regID;
    }

    public void setRibbonIDs(String ribbonIDs) {
        this.ribbonIDs = ribbonIDs;
    }

    public void setShareStatus(String shareStatus) {
        this.shareStatus = shareStatus;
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

    public void setWebsite(String website) {
        this.website = website;
    }

    public boolean isBookmarked() {
        // Compares from the constant's side, so a null bookmarked gives false instead of an
        // exception.
        return "1".equals(bookmarked);
    }

    /** Flips the bookmark between "1" and "0". */
    public void toggleBookmark() {
        // Any value other than "1", null included, becomes "1", and "1" becomes "0"; toggling a
        // null bookmark twice therefore leaves "0", not null.
        bookmarked = "1".equals(bookmarked) ? "0" : "1";
    }

    /** The user's id on the chat service: event, client and account ids joined by "_". */
    public String getChatUserId() {
        // Example: event "E1", client "C2" and account "A3" give "E1_C2_A3". A user without an
        // accountID has no chat id, and the other two ids are used as stored.
        return accountID == null ? null : appEventID + "_" + appClientID + "_" + accountID;
    }

    public String getChatUserName() {
        // A missing name counts as empty and trim drops the spare space: "Ana" with no last name
        // gives "Ana", and no names at all give an empty string.
        return ((firstName != null ? firstName : "") + " " + (lastName != null ? lastName : "")).trim();
    }
}
