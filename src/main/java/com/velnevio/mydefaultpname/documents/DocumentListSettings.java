/*
 * Gson fills five private fields, each from the JSON key of the same name, and only getters expose
 * them, so the values stay fixed once parsed. Nothing here checks the colour format.
 */
package com.velnevio.mydefaultpname.documents;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The "docsList" block of the event's settings JSON: the colours of the document list. Each colour
 * is text such as "#RRGGBB", and a missing one leaves the list's own default in place.
 */
public class DocumentListSettings implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A getter returns null for any colour the block leaves out, so callers test for null before
     * parsing the value as a colour.
     */
    @SerializedName("backgroundColor") private String backgroundColor;
    @SerializedName("foregroundColor") private String foregroundColor;
    @SerializedName("headerBackgroundColor") private String headerBackgroundColor;
    @SerializedName("headerTextColor") private String headerTextColor;
    @SerializedName("titleTextColor") private String titleTextColor;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getForegroundColor() {
        return foregroundColor;
    }

    public String getHeaderBackgroundColor() {
        return headerBackgroundColor;
    }

    public String getHeaderTextColor() {
        return headerTextColor;
    }

    public String getTitleTextColor() {
        return titleTextColor;
    }
}
