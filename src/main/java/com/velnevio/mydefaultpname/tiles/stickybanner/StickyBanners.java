/*
 * Groups sticky banners under one ORMLite row. The banners are loaded eagerly into
 * bannerCollection from the rows that point back here, while banners is a plain list with no
 * column. settings holds the raw JSON that getSettings parses.
 */
package com.velnevio.mydefaultpname.tiles.stickybanner;

import com.google.gson.Gson;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import java.io.Serializable;
import java.util.List;

/**
 * The sticky banners of a home screen grid and their settings JSON.
 */
public class StickyBanners implements Serializable {

    private static final long serialVersionUID = 1L;

    @ForeignCollectionField(eager = true)
    public ForeignCollection<StickyBanner> bannerCollection;

    public List<StickyBanner> banners;

    @DatabaseField(columnName = "id", generatedId = true)
    public int id;

    /** The banner settings as JSON. */
    @DatabaseField(columnName = "settingsCol")
    public String settings;

    public ForeignCollection<StickyBanner> getBannerCollection() {
        return bannerCollection;
    }

    /** The banner settings, read from their JSON; null when none are stored. */
    public StickyBannerSettings getSettings() {
        // Parses the JSON again on each call with a fresh Gson, so every caller gets a separate
        // StickyBannerSettings. Edits to that object are not written back to settings.
        return settings == null ? null : new Gson().fromJson(settings, StickyBannerSettings.class);
    }

}
