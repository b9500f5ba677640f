package com.velnevio.mydefaultpname.menu;

import java.io.Serializable;
import java.util.List;

/**
 * A secondary menu bar as the event's menu JSON gives it: the bar's background image and its
 * buttons, in order.
 */
public class SecondaryMenuJson implements Serializable {
    private static final long serialVersionUID = 1L;

    private String barImage;
    private List<SecondaryMenuButton> hsMenuBtns;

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
