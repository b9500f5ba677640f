/*
 * Stores one progress bar's settings as an ORMLite row: whether it shows, its height, its
 * short-edge margin, and its background and foreground colours. The colours are strings whose
 * format is left to the code that reads them.
 */
package com.velnevio.mydefaultpname.tiles.sponsors;

import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;

/**
 * The progress bar of a sponsor show page.
 */
public class SponsorScreenProgress implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "barHeight")
    public float barHeight;

    @DatabaseField(columnName = "bgRGBA")
    public String bgRGBA;

    @DatabaseField(columnName = "enabled")
    public boolean enabled;

    @DatabaseField(columnName = "fgRGBA")
    public String fgRGBA;

    /**
     * A SponsorScreenWidget refers to this row by its generated id, through its progress column.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    public int id;

    @DatabaseField(columnName = "shortEdgeMargin")
    public int shortEdgeMargin;

    public float getBarHeight() {
        return barHeight;
    }

    public String getBgRGBA() {
        return bgRGBA;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getFgRGBA() {
        return fgRGBA;
    }

    public int getShortEdgeMargin() {
        return shortEdgeMargin;
    }

}
