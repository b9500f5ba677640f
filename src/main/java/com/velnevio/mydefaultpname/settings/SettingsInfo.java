/*
 * Keeps the user's app-wide choices as one ORMLite row: a calendar favourites option, switches for
 * retina slides, Wi-Fi-only downloads and audio auto-play, and an id the database assigns. Most
 * choices pair a value field with a matching ...Set flag, and the setters let callers record each
 * flag apart from its value. Every column is a public field, so ORMLite and callers can read or
 * write them without the accessors. The class is Serializable, so a whole settings row can be
 * passed in an intent or bundle.
 */
package com.velnevio.mydefaultpname.settings;

import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;

/**
 * The app-wide settings the user picks; one row.
 */
public class SettingsInfo implements Serializable {

    /**
     * Held fixed so a serialized instance still reads back after compatible field changes; without
     * it Java derives a value from the class shape.
     */
    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "calendarFavsOption")
    public int calendarFavsOption;

    @DatabaseField(columnName = "calendarOptionSet")
    public boolean calendarOptionSet;

    /**
     * generatedId means the database picks the id on create, so a new instance holds 0 until it is
     * stored.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    public int id;

    @DatabaseField(columnName = "retinaSlidesOptionSet")
    public boolean retinaSlidesOptionSet;

    @DatabaseField(columnName = "retinaSlidesWhenAvailable")
    public boolean retinaSlidesWhenAvailable;

    /**
     * A String, unlike the boolean switches beside it, so readers must compare text rather than
     * test true or false.
     */
    @DatabaseField(columnName = "skipAudioAutoPlay")
    public String skipAudioAutoPlay;

    @DatabaseField(columnName = "wifiDownloadSet")
    public boolean wifiDownloadSet;

    @DatabaseField(columnName = "wifiOnly")
    public boolean wifiOnly;

    public void setCalendarFavsOption(int calendarFavsOption) {
        this.calendarFavsOption = calendarFavsOption;
    }

    public void setCalendarOptionSet(boolean calendarOptionSet) {
        this.calendarOptionSet = calendarOptionSet;
    }

    public void setRetinaSlidesOptionSet(boolean retinaSlidesOptionSet) {
        this.retinaSlidesOptionSet = retinaSlidesOptionSet;
    }

    public boolean isRetinaSlidesWhenAvailable() {
        return retinaSlidesWhenAvailable;
    }

    public void setRetinaSlidesWhenAvailable(boolean retinaSlidesWhenAvailable) {
        this.retinaSlidesWhenAvailable = retinaSlidesWhenAvailable;
    }

    public void setWifiDownloadSet(boolean wifiDownloadSet) {
        this.wifiDownloadSet = wifiDownloadSet;
    }

    public boolean isWifiOnly() {
        return wifiOnly;
    }

    public void setWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
    }

}
