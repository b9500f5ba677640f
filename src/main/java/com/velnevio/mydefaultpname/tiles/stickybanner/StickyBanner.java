/*
 * Stores one sticky banner as an ORMLite row under its StickyBanners group. The row holds portrait
 * and landscape images, an opacity, an action code with a web link or scan URL, an accessibility
 * label, and sunrise and sunset times kept as plain strings.
 */
package com.velnevio.mydefaultpname.tiles.stickybanner;

import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;

/**
 * One sticky banner; it shows between sunrise and sunset when those are set, picked by chanceMult.
 */
public class StickyBanner implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "accessibilityLabel")
    public String accessibilityLabel;

    @DatabaseField(columnName = "action")
    public int action;

    /**
     * Stored as the group's id. foreignAutoRefresh loads the whole StickyBanners row, including
     * its settings JSON, each time a banner is read.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    public StickyBanners banners;

    @DatabaseField(columnName = "chanceMult")
    public float chanceMult;

    /**
     * Comes with the data and is not the key, so several rows may share it. internalId tells those
     * rows apart.
     */
    @DatabaseField(columnName = "id")
    public int id;

    /**
     * Assigned by the database on insert, so a banner that has not been saved yet reads 0.
     */
    @DatabaseField(columnName = "internalId", generatedId = true)
    public int internalId;

    @DatabaseField(columnName = "landImage")
    public String landImage;

    @DatabaseField(columnName = "opacity")
    public float opacity;

    @DatabaseField(columnName = "portImage")
    public String portImage;

    @DatabaseField(columnName = "scanUrl")
    public String scanUrl;

    /**
     * A column of its own in this table, separate from the settings JSON that StickyBanners keeps
     * under the same column name.
     */
    @DatabaseField(columnName = "settingsCol")
    public String settingsCol;

    /**
     * Kept as text and never parsed in this class. The Java name drops the column's stickyBanner
     * prefix.
     */
    @DatabaseField(columnName = "stickyBannerSunrise")
    public String sunrise;

    @DatabaseField(columnName = "stickyBannerSunset")
    public String sunset;

    @DatabaseField(columnName = "webLink")
    public String webLink;

    public String getAccessibilityLabel() {
        return accessibilityLabel;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public float getChanceMult() {
        return chanceMult;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getInternalId() {
        return internalId;
    }

    public String getLandImage() {
        return landImage;
    }

    public float getOpacity() {
        return opacity;
    }

    public String getPortImage() {
        return portImage;
    }

    public String getScanUrl() {
        return scanUrl;
    }

    public void setScanUrl(String scanUrl) {
        this.scanUrl = scanUrl;
    }

    public String getSunrise() {
        return sunrise;
    }

    public void setSunrise(String sunrise) {
        this.sunrise = sunrise;
    }

    public String getSunset() {
        return sunset;
    }

    public void setSunset(String sunset) {
        this.sunset = sunset;
    }

    public String getWebLink() {
        return webLink;
    }

    public void setWebLink(String webLink) {
        this.webLink = webLink;
    }

}
