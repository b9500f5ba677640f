/*
 * Serializable holder of one icon file name; with no setter, only deserialization fills it.
 */
package com.velnevio.mydefaultpname.missions;

import java.io.Serializable;

/**
 * One mission of the event; its icon is a file name under the missions' base URL.
 */
public class Mission implements Serializable {
    private static final long serialVersionUID = 1L;

    private String icon;

    public String getIcon() {
        return icon;
    }
}
