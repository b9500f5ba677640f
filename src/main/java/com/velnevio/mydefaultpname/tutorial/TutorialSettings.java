/*
 * Holds the tutorial's image base URL and its ordered list of SponsorScreenWidget pages. Unlike
 * those widgets, this class maps no ORMLite columns of its own.
 */
package com.velnevio.mydefaultpname.tutorial;

import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenWidget;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The tutorial pages of the event JSON: the screens shown one after another, each with its image
 * sets, and the address their image names are relative to.
 */
public class TutorialSettings implements Serializable {
    private static final long serialVersionUID = 1L;

    private String imageBaseUrl;
    private List<SponsorScreenWidget> sponsorScreenWidgets;

    public String getImageBaseUrl() {
        return imageBaseUrl;
    }

    public void setImageBaseUrl(String imageBaseUrl) {
        this.imageBaseUrl = imageBaseUrl;
    }

    /** Never null: a tutorial without screens has an empty list. */
    public List<SponsorScreenWidget> getSponsorScreenWidgets() {
        // The list created here is stored in the field, so adding to the returned list changes
        // this object.
        if (sponsorScreenWidgets == null) {
            sponsorScreenWidgets = new ArrayList<>();
        }
        return sponsorScreenWidgets;
    }

    public void setSponsorScreenWidgets(List<SponsorScreenWidget> sponsorScreenWidgets) {
        // A null passed here becomes an empty list on the next get.
        this.sponsorScreenWidgets = sponsorScreenWidgets;
    }
}
