/*
 * A plain serializable holder for one secondary-menu button, with a getter for each field and
 * setters for most.
 */
package com.velnevio.mydefaultpname.menu;

import java.io.Serializable;

/**
 * One button of a secondary menu bar, as the event's menu JSON gives it: its image, label and
 * heading (the text under it), its action, what it opens (a web link, an info page, a hashtag or a
 * pop-up) and who may use it.
 */
public class SecondaryMenuButton implements Serializable {
    /**
     * Fixed, so serialized buttons stay readable by the same class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Just a name; SecondaryMenuJson holds the base URL of the bar's images.
     */
    private String imageName;
    /**
     * Heading and action have getters but no setters here.
     */
    private String heading;
    /**
     * 0 when never set, as are infoPageId and popUpStyle.
     */
    private int action;
    private String accessibilityLabel;
    private String webLink;
    /**
     * false when never set.
     */
    private boolean externalLink;
    /**
     * Kept as the given string; nothing here interprets it.
     */
    private String accessLevel;
    private int infoPageId;
    private String hashtag;
    private int popUpStyle;
    private String popUpTitle;
    private String popUpBody;

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getHeading() {
        return heading;
    }

    public int getAction() {
        return action;
    }

    public String getAccessibilityLabel() {
        return accessibilityLabel;
    }

    public void setAccessibilityLabel(String accessibilityLabel) {
        this.accessibilityLabel = accessibilityLabel;
    }

    public String getWebLink() {
        return webLink;
    }

    public void setWebLink(String webLink) {
        this.webLink = webLink;
    }

    public boolean isExternalLink() {
        return externalLink;
    }

    public void setExternalLink(boolean externalLink) {
        this.externalLink = externalLink;
    }

    public String getAccessLevel() {
        return accessLevel;
    }

    public void setAccessLevel(String accessLevel) {
        this.accessLevel = accessLevel;
    }

    public int getInfoPageId() {
        return infoPageId;
    }

    public void setInfoPageId(int infoPageId) {
        this.infoPageId = infoPageId;
    }

    public String getHashtag() {
        return hashtag;
    }

    public void setHashtag(String hashtag) {
        this.hashtag = hashtag;
    }

    public int getPopUpStyle() {
        return popUpStyle;
    }

    public void setPopUpStyle(int popUpStyle) {
        this.popUpStyle = popUpStyle;
    }

    public String getPopUpTitle() {
        return popUpTitle;
    }

    public void setPopUpTitle(String popUpTitle) {
        this.popUpTitle = popUpTitle;
    }

    public String getPopUpBody() {
        return popUpBody;
    }

    public void setPopUpBody(String popUpBody) {
        this.popUpBody = popUpBody;
    }
}
