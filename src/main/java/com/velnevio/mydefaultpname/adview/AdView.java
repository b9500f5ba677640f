/*
 * Stores an ad as an ORMLite row: each annotated field maps to a column named like the field. The
 * widget field links the ad to the HomeScreenWidget that owns it. The class is Serializable, so an
 * ad can be passed around whole.
 */
package com.velnevio.mydefaultpname.adview;

import com.j256.ormlite.field.DatabaseField;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import java.io.Serializable;

/**
 * One rotating ad of a home screen ad widget.
 */
public class AdView implements Serializable {

    /**
     * A fixed serial version keeps serialized ads readable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "accessibilityLabel")
    public String accessibilityLabel;

    @DatabaseField(columnName = "action")
    public int action;

    @DatabaseField(columnName = "externalLink")
    public boolean externalLink;

    @DatabaseField(columnName = "fitMode")
    public int fitMode;

    /**
     * generatedId lets the database assign the id on insert, so a new ad has 0 here until it is
     * saved.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    public int id;

    @DatabaseField(columnName = "imageName")
    public String imageName;

    @DatabaseField(columnName = "scanUrl")
    public String scanUrl;

    @DatabaseField(columnName = "webLink")
    public String webLink;

    /**
     * foreignAutoRefresh makes ORMLite load the whole widget row when an ad is read, instead of
     * only the widget's id.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    public HomeScreenWidget widget;

    public String getAccessibilityLabel() {
        return accessibilityLabel;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public boolean isExternalLink() {
        return externalLink;
    }

    public void setExternalLink(boolean externalLink) {
        this.externalLink = externalLink;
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

    public String getImageName() {
        return imageName;
    }

    public String getScanUrl() {
        return scanUrl;
    }

    public void setScanUrl(String scanUrl) {
        this.scanUrl = scanUrl;
    }

    public String getWebLink() {
        return webLink;
    }

    public void setWebLink(String webLink) {
        this.webLink = webLink;
    }

}
