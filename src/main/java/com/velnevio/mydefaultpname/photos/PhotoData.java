/*
 * ORMLite-mapped, serializable record of one photo the account took for an event, with a generated
 * integer key and text columns. getSyncPostData flattens the upload fields into one "@@@"-joined
 * string, and isBookmarked reads the text flag; the other methods are plain getters and setters.
 */
package com.velnevio.mydefaultpname.photos;

import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;

/**
 * A photo the account took for the event, waiting for or past its upload.
 */
public class PhotoData implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "appClientID")
    public String appClientID;

    @DatabaseField(columnName = "appEventID")
    public String appEventID;

    /**
     * Text flag; isBookmarked treats only "1" as set.
     */
    @DatabaseField(columnName = "bookmarked")
    public String bookmarked;

    @DatabaseField(columnName = "filename")
    public String filename;

    /**
     * generatedId: the database assigns the value when the row is created, so a new photo can
     * leave it at 0. PhotoSearchActivity's adapter uses it as the row id.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    public int id;

    @DatabaseField(columnName = "photoCaption")
    public String photoCaption;

    @DatabaseField(columnName = "photoGUID")
    public String photoGUID;

    @DatabaseField(columnName = "photoSharing")
    public String photoSharing;

    /**
     * Epoch milliseconds stored as text. PhotoSearchActivity.toMillis reads it and treats anything
     * unparseable as 0.
     */
    @DatabaseField(columnName = "timestamp")
    public String timestamp;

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

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPhotoCaption(String photoCaption) {
        this.photoCaption = photoCaption;
    }

    public void setPhotoGUID(String photoGUID) {
        this.photoGUID = photoGUID;
    }

    public void setPhotoSharing(String photoSharing) {
        this.photoSharing = photoSharing;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * The photo push, in the order the photo sync reads it: account, event, client, photo GUID,
     * caption, sharing flag and the photo's file, joined by "@@@".
     */
    public String getSyncPostData(String accountID) {
        // Seven fields in fixed positions. String concatenation writes a null field as the text
        // "null", so the number of positions stays the same.
        return accountID + "@@@" + appEventID + "@@@" + appClientID + "@@@" + photoGUID + "@@@" + photoCaption + "@@@"
                + photoSharing + "@@@" + filename;
    }

    public boolean isBookmarked() {
        // Null, and any value other than "1", counts as not bookmarked.
        return "1".equals(bookmarked);
    }
}
