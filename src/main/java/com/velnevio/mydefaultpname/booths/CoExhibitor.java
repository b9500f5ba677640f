/*
 * Gson fills one co-exhibitor from the JSON keys named in the annotations; the class has only
 * getters, so the values are fixed once it is parsed.
 */
package com.velnevio.mydefaultpname.booths;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One co-exhibitor row of a booth: a name, a logo and a link, internal to the app or a web URL.
 */
public class CoExhibitor implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("name")
    private String name;
    @SerializedName("logoUrl")
    private String logoUrl;
    @SerializedName("link")
    private String link;
    /**
     * False when the key is absent, which marks the link as a web link.
     */
    @SerializedName("internalLink")
    private boolean internalLink;
    /**
     * CoExhibitorActivity lists only entries where this is true; a missing key leaves it false, so
     * such rows stay hidden.
     */
    @SerializedName("displayed")
    private boolean displayed;

    public String getName() {
        return name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getLink() {
        return link;
    }

    public boolean isInternalLink() {
        return internalLink;
    }

    public boolean isDisplayed() {
        return displayed;
    }
}
