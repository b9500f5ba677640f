/*
 * A document is an ORMLite row keyed by its id string. DocumentsXmlHandler fills it in mode 0,
 * mapping the feed's documentID, description and category to id, details and group. Its bookmark
 * is held as text, and only "1" counts as bookmarked.
 */
package com.velnevio.mydefaultpname.documents;

import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;

/**
 * A document of the event; its files are DocumentAssetData rows.
 */
public class DocumentData implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "appClientID")
    public String appClientID;

    @DatabaseField(columnName = "appEventID")
    public String appEventID;

    @DatabaseField(columnName = "bookmarked")
    public String bookmarked;

    /** The build code the document belongs to; the documents list can be narrowed to one. */
    @DatabaseField(columnName = "buildCode")
    public String buildCode;

    /**
     * HTML from the feed's description element; the details screen renders it with Html.fromHtml.
     */
    @DatabaseField(columnName = "details")
    public String details;

    /** "Active" for a document that is listed. */
    @DatabaseField(columnName = "status")
    public String status;

    /**
     * Filled from the feed's category element; the details screen hides the group label when this
     * is empty.
     */
    @DatabaseField(columnName = "group")
    public String group;

    /**
     * Set from the feed's documentID, the same text that links this document's DocumentAssetData
     * rows.
     */
    @DatabaseField(columnName = "id", id = true)
    public String id;

    @DatabaseField(columnName = "order")
    public String order;

    @DatabaseField(columnName = "shortTitle")
    public String shortTitle;

    @DatabaseField(columnName = "title")
    public String title;

    @DatabaseField(columnName = "trackerId")
    public String trackerId;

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

    public String getBookmarked() {
        return bookmarked;
    }

    public void setBookmarked(String bookmarked) {
        this.bookmarked = bookmarked;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTrackerId() {
        return trackerId;
    }

    /**
     * null, "0" or any text other than "1" reads as not bookmarked.
     */
    public boolean isBookmarked() {
        return "1".equals(bookmarked);
    }

    /** Flips the bookmark between "1" and "0". */
    public void toggleBookmark() {
        // A null or unknown value is not "1", so it becomes "1": the first toggle of a never-set
        // document bookmarks it.
        bookmarked = "1".equals(bookmarked) ? "0" : "1";
    }
}
