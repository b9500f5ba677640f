/*
 * A plain serializable holder for one bar and its buttons.
 */
package com.velnevio.mydefaultpname.menu;

import java.io.Serializable;
import java.util.List;

/**
 * A secondary menu bar as the event's menu JSON gives it: the base URL of its images, the bar's
 * background image and colour, and its buttons, in order.
 */
public class SecondaryMenuJson implements Serializable {
    /**
     * Fixed, so serialized bars stay readable by the same class.
     */
    private static final long serialVersionUID = 1L;

    private String imageUrl;
    private String barImage;
    private String barColorRGBA;
    /**
     * Null when never set.
     */
    private List<SecondaryMenuButton> hsMenuBtns;

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * The colour stays a string as given; imageUrl and the colour have getters only.
     */
    public String getBarColorRGBA() {
        return barColorRGBA;
    }

    public String getBarImage() {
        return barImage;
    }

    public void setBarImage(String barImage) {
        this.barImage = barImage;
    }

    public List<SecondaryMenuButton> getHsMenuBtns() {
        return hsMenuBtns;
    }

    public void setHsMenuBtns(List<SecondaryMenuButton> hsMenuBtns) {
        this.hsMenuBtns = hsMenuBtns;
    }
}
