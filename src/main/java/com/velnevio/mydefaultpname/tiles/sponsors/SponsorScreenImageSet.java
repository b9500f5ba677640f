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

    @DatabaseField(columnName = "id")
    public int id;

    @DatabaseField(columnName = "landImage")
    public String landImage;

    @DatabaseField(columnName = "portImage")
    public String portImage;

    @DatabaseField(columnName = "rowId", generatedId = true)
    public int rowId;

    @DatabaseField(columnName = "webLink")
    public String webLink;

    @DatabaseField(columnName = "widget", foreign = true, foreignAutoRefresh = true)
    public SponsorScreenWidget widget;

    public String getAccessibilityLabel() {
        return accessibilityLabel;
    }

    public void setAccessibilityLabel(String accessibilityLabel) {
        this.accessibilityLabel = accessibilityLabel;
    }

    public float getChanceMult() {
        return chanceMult;
    }

    public void setChanceMult(float chanceMult) {
        this.chanceMult = chanceMult;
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

    public void setLandImage(String landImage) {
        this.landImage = landImage;
    }

    public String getPortImage() {
        return portImage;
    }

    public void setPortImage(String portImage) {
        this.portImage = portImage;
    }

    public String getWebLink() {
        return webLink;
    }

    public void setWebLink(String webLink) {
        this.webLink = webLink;
    }

}
