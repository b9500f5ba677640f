/*
 * Carries one banner as Gson reads it from JSON, with each field filled from the key named in its
 * SerializedName. There are no setters, so the values come from parsing rather than from code.
 */
package com.velnevio.mydefaultpname.tiles.stickybanner;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One banner of the activity feed settings: the image to show over the feed, and the window
 * (sunrise to sunset, "M/d/yyyy hh:mm:ss a") it shows in. Without a sunrise it always shows.
 */
public class ActivityFeedStickyBanner implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("sunrise") private String sunrise;
    @SerializedName("sunset") private String sunset;
    /**
     * The image address, held as the raw JSON text.
     */
    @SerializedName("url") private String url;

    public String getSunrise() {
        return sunrise;
    }

    public String getSunset() {
        return sunset;
    }

    public String getUrl() {
        return url;
    }
}
