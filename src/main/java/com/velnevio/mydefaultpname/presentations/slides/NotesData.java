/*
 * An ORMLite row type: each annotated field is one column, read and written through the public
 * fields or the getters and setters. Every value but id is a String, so slide numbers, stamps and
 * presenter ids are stored as text. SlideShareable reads the slide number, the text and
 * presenterID, and parses presenterID as an int.
 */
package com.velnevio.mydefaultpname.presentations.slides;

import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;

/**
 * The account's notes on one slide of a presentation; the drawn strokes are CoordsData rows.
 */
public class NotesData implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized notes readable after fields are added; the added
     * fields then come back as their defaults.
     */
    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "appClientID")
    public String appClientID;

    @DatabaseField(columnName = "appEventID")
    public String appEventID;

    /**
     * generatedId means the database assigns id on create, so a new NotesData holds 0 until it is
     * saved, and there is no setter.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    public int id;

    @DatabaseField(columnName = "notesBookmark")
    public String notesBookmark;

    @DatabaseField(columnName = "notesID")
    public String notesID;

    @DatabaseField(columnName = "notesPresentationID")
    public String notesPresentationID;

    /**
     * Held as text, so comparing slide numbers as strings would put "10" before "2".
     */
    @DatabaseField(columnName = "notesSlideNumber")
    public String notesSlideNumber;

    /**
     * SlideShareable puts this as it is into the HTML body of the email.
     */
    @DatabaseField(columnName = "notesText")
    public String notesText;

    @DatabaseField(columnName = "notesU")
    public String notesU;

    @DatabaseField(columnName = "notesUNIXstamp")
    public String notesUNIXstamp;

    /**
     * SlideShareable parses this with Integer.parseInt when it has text and uses -1 when it has
     * none.
     */
    @DatabaseField(columnName = "presenterID")
    public String presenterID;

    @DatabaseField(columnName = "version")
    public String version;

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

    public int getId() {
        return id;
    }

    public String getNotesBookmark() {
        return notesBookmark;
    }

    public void setNotesBookmark(String notesBookmark) {
        this.notesBookmark = notesBookmark;
    }

    public void setNotesID(String notesID) {
        this.notesID = notesID;
    }

    public String getNotesPresentationID() {
        return notesPresentationID;
    }

    public void setNotesPresentationID(String notesPresentationID) {
        this.notesPresentationID = notesPresentationID;
    }

    public String getNotesSlideNumber() {
        return notesSlideNumber;
    }

    public void setNotesSlideNumber(String notesSlideNumber) {
        this.notesSlideNumber = notesSlideNumber;
    }

    public String getNotesText() {
        return notesText;
    }

    public void setNotesText(String notesText) {
        this.notesText = notesText;
    }

    public String getNotesU() {
        return notesU;
    }

    public void setNotesU(String notesU) {
        this.notesU = notesU;
    }

    public void setNotesUNIXstamp(String notesUNIXstamp) {
        this.notesUNIXstamp = notesUNIXstamp;
    }

    public String getPresenterID() {
        return presenterID;
    }

    public void setPresenterID(String presenterID) {
        this.presenterID = presenterID;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
