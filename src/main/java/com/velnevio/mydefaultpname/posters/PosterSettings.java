/*
 * Holds the poster settings as Gson reads them and turns them into values for the poster screens.
 * Each colour getter parses the stored text through ColorParser with its own fallback, while the
 * flag and label getters return the stored strings. Keys absent from the JSON keep the field
 * initialisers, because the class has a no-argument constructor that Gson can use.
 */
package com.velnevio.mydefaultpname.posters;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import colors.ColorParser;

/**
 * The "posters" block of the event's settings JSON: the colours of the poster lists, the track
 * label, when a poster's date and time show, the abstract's embargo date and where the presenter
 * table stands. Colours are text such as "#RRGGBB"; a missing one gives the default below.
 */
public class PosterSettings implements Serializable {
    /**
     * Kept fixed so that serialized copies still read back after compatible changes, such as added
     * fields.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("backgroundColor") private String backgroundColor;
    @SerializedName("foregroundColor") private String foregroundColor;
    @SerializedName("headerBackgroundColor") private String headerBackgroundColor;
    @SerializedName("headerTextColor") private String headerTextColor;
    @SerializedName("cellTextColor") private String cellTextColor;
    @SerializedName("indexForegroundColor") private String indexForegroundColor;
    @SerializedName("indexBackgroundColor") private String indexBackgroundColor;
    @SerializedName("audioLabelColor") private String audioLabelColor;
    @SerializedName("posterTrackLabel") private String posterTrackLabel = "Track";
    /** "True" (any case) shows a poster's date and time. */
    @SerializedName("showDateTime") private String showDateTime = "True";
    /** "1" hides the date and time, "2" the time only. */
    @SerializedName("hideDateTime") private String hideDateTime;
    /** Until this date (Eastern time) a poster's abstract stays hidden. */
    @SerializedName("posterEmbargoDate") private String posterEmbargoDate;
    /** False moves the presenter table to sit right after the abstract. */
    @SerializedName("abstractBelowPresenterTable") private boolean abstractBelowPresenterTable = true;

    public int getBackgroundColor() {
        // The fallback differs per getter: white for the background, black for foreground and
        // text, light grey for header backgrounds, dark grey for the index foreground and audio
        // label, transparent for the index background.
        return ColorParser.parseColor(Color.WHITE, backgroundColor);
    }

    public int getForegroundColor() {
        return ColorParser.parseColor(Color.BLACK, foregroundColor);
    }

    public int getHeaderBackgroundColor() {
        return ColorParser.parseColor(Color.LTGRAY, headerBackgroundColor);
    }

    public int getHeaderTextColor() {
        return ColorParser.parseColor(Color.BLACK, headerTextColor);
    }

    public int getCellTextColor() {
        return ColorParser.parseColor(Color.BLACK, cellTextColor);
    }

    public int getIndexForegroundColor() {
        return ColorParser.parseColor(Color.DKGRAY, indexForegroundColor);
    }

    public int getIndexBackgroundColor() {
        return ColorParser.parseColor(Color.TRANSPARENT, indexBackgroundColor);
    }

    public int getAudioLabelColor() {
        return ColorParser.parseColor(Color.DKGRAY, audioLabelColor);
    }

    public String getPosterTrackLabel() {
        // Stays "Track" when the JSON has no posterTrackLabel key.
        return posterTrackLabel;
    }

    public String getshowDateTime() {
        // Null becomes "", so callers can compare it, for example with equalsIgnoreCase("true"),
        // without a null check.
        return showDateTime == null ? "" : showDateTime;
    }

    public String getHideDateTime() {
        // No initialiser, so a missing key gives null here, unlike showDateTime.
        return hideDateTime;
    }

    public String getPosterEmbargoDate() {
        return posterEmbargoDate;
    }

    public boolean getAbstractBelowPresenterTable() {
        // A primitive boolean, so a missing key leaves it true and only a JSON false turns it off.
        return abstractBelowPresenterTable;
    }
}
