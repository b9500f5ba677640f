/*
 * Stores one image set of a sponsor page as an ORMLite row that points back at its
 * SponsorScreenWidget. It holds portrait and landscape image names, a fit mode, an accessibility
 * label, and the web link the gesture listener opens on a tap.
 */
package com.velnevio.mydefaultpname.tiles.sponsors;

import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;

/**
 * One image set of a sponsor show page, picked at random weighted by chanceMult.
 */
public class SponsorScreenImageSet implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "accessibilityLabel")
    public String accessibilityLabel;

    @DatabaseField(columnName = "chanceMult")
    public float chanceMult;

    @DatabaseField(columnName = "fitMode")
    public int fitMode;

    /**
     * Not the key. This id comes with the data and is the key of SponsorScreenWidget.getImages, so
     * when two sets share an id only the later one is kept there.
     */
    @DatabaseField(columnName = "id")
    public int id;

    @DatabaseField(columnName = "landImage")
    public String landImage;

    @DatabaseField(columnName = "portImage")
    public String portImage;

    /**
     * The table's real key, assigned by the database on insert and separate from id.
     */
    @DatabaseField(columnName = "rowId", generatedId = true)
    public int rowId;

    @DatabaseField(columnName = "webLink")
    public String webLink;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    public SponsorScreenWidget widget;

    public String getAccessibilityLabel() {
        return accessibilityLabel;
    }

    public float getChanceMult() {
        return chanceMult;
    }

    public int getFitMode() {
        return fitMode;
    }

    public void setFitMode(int fitMode) {
        this.fitMode = fitMode;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLandImage() {
        return landImage;
    }

    public String getPortImage() {
        return portImage;
    }

    public String getWebLink() {
        return webLink;
    }

    public void setWebLink(String webLink) {
        this.webLink = webLink;
    }

}
