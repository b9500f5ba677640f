/*
 * An ORMLite row for one note, keyed by notesID, which the note screen builds from the event and
 * booth ids. Besides the text and a timestamp in seconds, it records the audio file's name, full
 * path and size in bytes, all as strings. The name is fixed when the note is created, while the
 * path and size are refreshed on each save. getAudioURI joins a folder with the file name to
 * locate the recording.
 */
package com.velnevio.mydefaultpname.booths.notes;

import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;

/**
 * The account's notes on one exhibitor, with an optional audio recording.
 */
public class ExhibitorNotesData implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "appClientID")
    public String appClientID;

    @DatabaseField(columnName = "appEventID")
    public String appEventID;

    @DatabaseField(columnName = "notesAccountID")
    public String notesAccountID;

    /**
     * Set once when the note is created; getAudioURI and getAudioFilename read it.
     */
    @DatabaseField(columnName = "notesAudioFileName")
    public String notesAudioFileName;

    /**
     * Absolute path of the recording, or null when no file existed at save time.
     */
    @DatabaseField(columnName = "notesAudioLocation")
    public String notesAudioLocation;

    /**
     * Byte count as text, or "0" when there is no recording.
     */
    @DatabaseField(columnName = "notesAudioSize")
    public String notesAudioSize;

    @DatabaseField(columnName = "notesBoothID")
    public String notesBoothID;

    @DatabaseField(columnName = "notesClientID")
    public String notesClientID;

    /**
     * The note screen sets this to the booth id as well.
     */
    @DatabaseField(columnName = "notesCompanyID")
    public String notesCompanyID;

    @DatabaseField(columnName = "notesEventID")
    public String notesEventID;

    /**
     * Primary key in the form eventId_boothID, so each booth has one note per event.
     */
    @DatabaseField(columnName = "notesID", id = true)
    public String notesID;

    @DatabaseField(columnName = "notesText")
    public String notesText;

    /**
     * Whole seconds as text, rewritten on each save.
     */
    @DatabaseField(columnName = "notesUNIXstamp")
    public String notesUNIXstamp;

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

    public void setNotesAccountID(String notesAccountID) {
        this.notesAccountID = notesAccountID;
    }

    public void setNotesAudioFileName(String notesAudioFileName) {
        this.notesAudioFileName = notesAudioFileName;
    }

    public void setNotesAudioLocation(String notesAudioLocation) {
        this.notesAudioLocation = notesAudioLocation;
    }

    public void setNotesAudioSize(String notesAudioSize) {
        this.notesAudioSize = notesAudioSize;
    }

    public void setNotesBoothID(String notesBoothID) {
        this.notesBoothID = notesBoothID;
    }

    public void setNotesClientID(String notesClientID) {
        this.notesClientID = notesClientID;
    }

    public void setNotesCompanyID(String notesCompanyID) {
        this.notesCompanyID = notesCompanyID;
    }

    public void setNotesEventID(String notesEventID) {
        this.notesEventID = notesEventID;
    }

    public void setNotesID(String notesID) {
        this.notesID = notesID;
    }

    public String getNotesText() {
        return notesText;
    }

    public void setNotesText(String notesText) {
        this.notesText = notesText;
    }

    public void setNotesUNIXstamp(String notesUNIXstamp) {
        this.notesUNIXstamp = notesUNIXstamp;
    }

    public String getAudioFilename() {
        return notesAudioFileName;
    }

    /** The path of the note's recording in the given folder (the app's files folder). */
    public String getAudioURI(String folder) {
        // Joins with a slash, so the folder should not end in one. For example, "/data/files" and
        // "exhibitor_note_E1_B7.m4a" give "/data/files/exhibitor_note_E1_B7.m4a". A null file name
        // gives a path ending in "null".
        return folder + "/" + notesAudioFileName;
    }
}
