/*
 * Holds the feed's settings as Gson reads them from the event JSON and hands them to the feed
 * screens; the plain getters return the values as read, while the colour getters turn the hex
 * strings into colour ints.
 */
package com.velnevio.mydefaultpname.feed;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;
import com.velnevio.mydefaultpname.tiles.stickybanner.ActivityFeedStickyBanner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import colors.ColorParser;

/**
 * The "activityfeed" block of the event's settings JSON: the days the feed covers ("M/d/yyyy"),
 * its banners, whether universal search includes it, and the colours of its rows. The getSafe...
 * colours fall back to a readable default when the setting is missing or unreadable.
 */
public class FeedSettings implements Serializable {
    /**
     * Kept fixed so that Java serialization accepts stored copies as long as the fields keep their
     * shape.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Null when the JSON has no startDate; FeedRequest.isNeeded then skips the feed in the
     * background sync.
     */
    @SerializedName("startDate") private String startDate;
    @SerializedName("endDate") private String endDate;
    @SerializedName("dayBarHexColor") private String dayBarHexColor;
    /**
     * A JSON without this key leaves it false.
     */
    @SerializedName("hasUniversalSearch") private boolean hasUniversalSearch;
    @SerializedName("stickyBanners") private List<ActivityFeedStickyBanner> stickyBanners;
    @SerializedName("cellBackgroundColor") private String cellBackgroundColor;
    @SerializedName("cellToolbarBackgroundColor") private String cellToolbarBackgroundColor;
    @SerializedName("cellMainTextColor") private String cellMainTextColor;
    @SerializedName("cellSubTextColor") private String cellSubTextColor;
    @SerializedName("shareBarFgColor") private String shareBarFgColor;
    @SerializedName("thumbnailBorderColor") private String thumbnailBorderColor;

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getDayBarHexColor() {
        return dayBarHexColor;
    }

    public boolean isHasUniversalSearch() {
        return hasUniversalSearch;
    }

    /** Never null: a feed without banners gives an empty list. */
    public List<ActivityFeedStickyBanner> getStickyBanners() {
        // The empty list is new on every call, so adding to it changes nothing that is stored.
        return stickyBanners == null ? new ArrayList<ActivityFeedStickyBanner>() : stickyBanners;
    }

    public int getSafeCellBackgroundColor() {
        // Each getSafe... getter passes its default first and the stored string second; an event
        // without these settings gets white rows, a light-grey toolbar, black and dark-grey text
        // and a grey thumbnail border.
        return ColorParser.colorOr(Color.WHITE, cellBackgroundColor);
    }

    public int getSafeCellToolbarBackgroundColor() {
        return ColorParser.colorOr(Color.LTGRAY, cellToolbarBackgroundColor);
    }

    public int getSafeCellMainTextColor() {
        return ColorParser.colorOr(Color.BLACK, cellMainTextColor);
    }

    public int getSafeCellSubTextColor() {
        return ColorParser.colorOr(Color.DKGRAY, cellSubTextColor);
    }

    public int getSafeThumbnailBorderColor() {
        return ColorParser.colorOr(Color.GRAY, thumbnailBorderColor);
    }

    /** The share bar's text colour, or the given colour when the setting has none. */
    public int getShareBarFgColor(int fallback) {
        // Unlike the getSafe... getters, this one lets the caller pick the fallback.
        return ColorParser.colorOr(fallback, shareBarFgColor);
    }
}
