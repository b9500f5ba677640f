/*
 * Wraps one PresenterData with its Conference. Most getters return a single stored field, while
 * getCityState, getCellPhone and getIconURL shape a value for display. toggleBookmark sets the
 * flag on the shared PresenterData, updates its database row and queues a SyncData record. It then
 * calls Navigator.runSync, so the sync sees the new value.
 */
package com.velnevio.mydefaultpname.presenters;

import android.content.Context;

import app.database.EventDbHelper;
import app.navigation.Navigator;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.sync.SyncData;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.List;

/**
 * A speaker of a conference as the screens show it: the stored PresenterData with its values
 * named for display and its photo and social links.
 */
public class Presenter implements Serializable {

    /**
     * Fixed so that serialized Presenters stay readable across field changes.
     */
    private static final long serialVersionUID = 1L;

    /** Where speaker photos live; the stored photo value is a file name under it. */
    public static final String PHOTO_BASE_URL = "http://media.example/Uploads/presenters/photos/";

    /**
     * This is the PresenterData passed in, not a copy, so bookmark changes made here are seen by
     * anyone else holding it.
     */
    private final PresenterData presenterData;
    private final Conference conference;

    public Presenter(PresenterData presenterData, Conference conference) {
        this.presenterData = presenterData;
        this.conference = conference;
    }

    public PresenterData getPresenterData() {
        return presenterData;
    }

    public Conference getConference() {
        return conference;
    }

    public String getId() {
        return presenterData.id;
    }

    public String getFirstName() {
        return presenterData.fn;
    }

    public String getLastName() {
        return presenterData.ln;
    }

    public String getUsername() {
        return presenterData.username;
    }

    public String getHarvestId() {
        return presenterData.hid;
    }

    public String getEmail() {
        return presenterData.email;
    }

    public String getOfficePhone() {
        return presenterData.officePhone;
    }

    /**
     * The cell phone, shown only to role "6" and to the roles the event lists; others get an empty
     * string.
     */
    public String getCellPhone(String accountRole, List<String> phoneRoles) {
        // With a null phoneRoles, only role "6" sees the number; every other role gets "", not
        // null.
        if ("6".equals(accountRole) || (phoneRoles != null && phoneRoles.contains(accountRole))) {
            return presenterData.cellPhone;
        }
        return "";
    }

    public String getPresenterFullName() {
        return presenterData.fulln;
    }

    public String getPresenterOrganization() {
        return presenterData.org;
    }

    public String getPresenterPosition() {
        return presenterData.pos;
    }

    public String getPresenterBiography() {
        return presenterData.bio;
    }

    public String getPresenterPhotoFileName() {
        return presenterData.photo;
    }

    public String getPronouns() {
        return presenterData.pronouns;
    }

    public String getNotes() {
        return presenterData.notes;
    }

    public String getVipNotes() {
        return presenterData.vipNotes;
    }

    public String getCountry() {
        return presenterData.country;
    }

    /** City and state joined by ", ", leaving out whichever is empty. */
    public String getCityState() {
        // Both parts are trimmed first: city " Austin " with an empty state gives "Austin", an
        // empty city with state "TX" gives "TX", and both together give "Austin, TX".
        String city = presenterData.city != null ? presenterData.city.trim() : "";
        String state = presenterData.state != null ? presenterData.state.trim() : "";
        if (city.isEmpty()) {
            return state;
        }
        return state.isEmpty() ? city : city + ", " + state;
    }

    public String getTwitterHandle() {
        return presenterData.twithand;
    }

    public String getTwitterLink() {
        return presenterData.twitter;
    }

    public String getFacebookLink() {
        return presenterData.fb;
    }

    public String getLinkedInLink() {
        return presenterData.lin;
    }

    public String getInstagram() {
        return presenterData.inst;
    }

    public String getPinterest() {
        return presenterData.pint;
    }

    public String getYoutube() {
        return presenterData.youtube;
    }

    public String getGooglePlus() {
        return presenterData.gplus;
    }

    public String getBlog() {
        return presenterData.blog;
    }

    public String getSocialWebsite() {
        return presenterData.web;
    }

    public String getSocialWebsite2() {
        return presenterData.web2;
    }

    public boolean isVip() {
        return presenterData.isVip();
    }

    public boolean isArs() {
        return presenterData.isARSSpeaker();
    }

    public boolean isBookmarked() {
        // Only "1" counts, so a null bookmark reads as false.
        return "1".equals(presenterData.bookmarked);
    }

    /** Flips the bookmark. */
    public void toggleBookmark() {
        // Flips the current value, so a null bookmark becomes "1".
        toggleBookmark(!isBookmarked());
    }

    /**
     * Sets the bookmark ("1" when bookmarked, "0" when not), saves it on the stored row and queues
     * it for the user data sync as "PresenterData", which the sync reads back as the "presenters"
     * bookmarks.
     */
    public void toggleBookmark(boolean bookmarked) {
        // Set before the update and before postData is built, because postData reads it back
        // through isBookmarked.
        presenterData.bookmarked = bookmarked ? "1" : "0";
        // Uses the application instance rather than a caller's context, so no Context has to be
        // passed in.
        Context context = EventScribeApplication.instance;
        EventDbHelper helper = EventDbHelper.getInstance(context);
        try {
            Dao<PresenterData, ?> dao = helper.daoFor(PresenterData.class);
            dao.update(presenterData);
        } catch (SQLException e) {
        }
        // Prefers the conference's account and falls back to the application's current one.
        AccountDetails account = conference != null && conference.getAccount() != null
                ? conference.getAccount() : EventScribeApplication.getAccountDetails();
        SyncData syncData = new SyncData();
        syncData.setDataId(getId());
        syncData.setDataType("PresenterData");
        // Five values joined by "@@@" in this order: account key, the row's appEventID, account
        // id, presenter id, and "1" or "0".
        syncData.setPostData(account.getAccountKey() + "@@@" + presenterData.getAppEventID() + "@@@"
                + account.getAccountID() + "@@@" + getId() + "@@@" + (isBookmarked() ? "1" : "0"));
        try {
            // The client and event ids are set only when there is a conference.
            if (conference != null) {
                syncData.setAppClientID(conference.getClientId());
                syncData.setAppEventID(conference.getEventId());
            }
            // "0" marks the record as not yet synced.
            syncData.setSynced("0");
            // The record is saved to the SyncData table before runSync is handed the same object.
            helper.daoFor(SyncData.class).create(syncData);
        } catch (SQLException e) {
        }
        Navigator.runSync(context, syncData, null, null);
    }

    public boolean hasBeenAddedToContacts() {
        // addedToContacts is "1" once the presenter is added; any other value, null included,
        // reads as false.
        return "1".equals(presenterData.addedToContacts);
    }

    public void setAddedToContacts(String addedToContacts) {
        presenterData.addedToContacts = addedToContacts;
    }

    public boolean hasIcon() {
        // A photo of only spaces counts as no icon.
        return presenterData.photo != null && !presenterData.photo.trim().isEmpty();
    }

    public String getIconURL() {
        // Appends the stored photo value to PHOTO_BASE_URL unchanged, since the base already ends
        // in a slash.
        return PHOTO_BASE_URL + presenterData.photo;
    }
}
