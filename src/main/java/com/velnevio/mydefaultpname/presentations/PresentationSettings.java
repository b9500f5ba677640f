/*
 * Plain fields with defaults and getters, plus one setter for the phone day format. Values that
 * are never set keep the defaults written here. The class is Serializable with a fixed
 * serialVersionUID, so a stored instance still reads after compatible field changes.
 */
package com.velnevio.mydefaultpname.presentations;

import java.io.Serializable;

/**
 * The "presentations" block of the event's JSON: how presentations are browsed and shown.
 */
public class PresentationSettings implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Date pattern of the day buttons on tablets and on phones. */
    private String presentationDayButtonFormat = "EEEE\nMMM d";
    /**
     * In both patterns the \n splits the button into two lines: the weekday, as a full name on
     * tablets and a short one on phones, above the month and day.
     */
    private String presentationDayButtonPhoneFormat = "EEE\nMMM d";
    private boolean superSessionsEnabled;
    private String browseBySuperSessionLabel = "Browse by Super Session";
    private int superSessionTimeDisplayMode;
    private boolean tabbedBrowseByDayEnabled;
    private boolean showDateTime = true;
    /** 1 puts the presenters above the abstract; 0 under the badges. */
    private int abstractDisplayMode;
    /** The abstract stays hidden until this date (Eastern time); empty for none. */
    private String presentationEmbargoDate;
    /** The schedule codes that browsing by title leaves out; none when the block has none. */
    private String[] browseByTitleBCF = new String[0];

    public String[] getBrowseByTitleBCF() {
        // A null field comes back as an empty array, so callers can loop without a null check.
        return browseByTitleBCF != null ? browseByTitleBCF : new String[0];
    }

    public String getPresentationDayButtonFormat() {
        return presentationDayButtonFormat;
    }

    public String getPresentationDayButtonPhoneFormat() {
        return presentationDayButtonPhoneFormat;
    }

    public void setPresentationDayButtonPhoneFormat(String presentationDayButtonPhoneFormat) {
        this.presentationDayButtonPhoneFormat = presentationDayButtonPhoneFormat;
    }

    public boolean isSuperSessionsEnabled() {
        return superSessionsEnabled;
    }

    public String getBrowseBySuperSessionLabel() {
        return browseBySuperSessionLabel;
    }

    public int getSuperSessionTimeDisplayMode() {
        return superSessionTimeDisplayMode;
    }

    public boolean isTabbedBrowseByDayEnabled() {
        return tabbedBrowseByDayEnabled;
    }

    public boolean isShowDateTime() {
        return showDateTime;
    }

    /**
     * Same value as isShowDateTime, under a second name.
     */
    public boolean showDateTime() {
        return showDateTime;
    }

    public int getAbstractDisplayMode() {
        return abstractDisplayMode;
    }

    public String getPresentationEmbargoDate() {
        // Null unless set, because the field has no default.
        return presentationEmbargoDate;
    }

    /** "1" shows a presentation's credit hours on its page, between the starting and ending text. */
    private String showCreditsOnProfile = "0";
    /**
     * A hex RGB color string, black by default.
     */
    private String ceCreditColor = "#000000";
    private String ceStartingText = "";
    private String ceEndingText = "";

    /**
     * Compared as the string "1", not as a boolean; the default "0" keeps credits off the page.
     */
    public String getShowCreditsOnProfile() {
        return showCreditsOnProfile;
    }

    public String getCeCreditColor() {
        return ceCreditColor;
    }

    public String getCeStartingText() {
        return ceStartingText;
    }

    public String getCeEndingText() {
        return ceEndingText;
    }
}
