/*
 * Carries the session profile options as plain fields read through getters. The show flags start
 * false, so a block that leaves them out hides the track, type, location and build code on the
 * session profile.
 */
package com.velnevio.mydefaultpname.config;

import java.io.Serializable;

/**
 * The "sessions" block of the event's JSON: what a session's profile shows and in which colours.
 */
public class SessionSettings implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * These initial values, black text on white, stand whenever nothing sets the fields; colours
     * are held as text such as "#RRGGBB".
     */
    private String sessionTypeForegroundColor = "#000000";
    private String sessionTypeBackgroundColor = "#FFFFFF";
    private boolean showSessionTrack;
    private boolean showSessionType;
    private boolean showSessionLocation;
    private boolean showMbuildCodeOnSessionProfile;
    /** 1 shows the session's abstract on its own screen; 0 inline. */
    private int sessionAbstractScreenDisplayMode;

    public String getSessionTypeForegroundColor() {
        return sessionTypeForegroundColor;
    }

    public String getSessionTypeBackgroundColor() {
        return sessionTypeBackgroundColor;
    }

    public boolean getShowSessionTrack() {
        return showSessionTrack;
    }

    public boolean getShowSessionType() {
        return showSessionType;
    }

    public boolean getShowSessionLocation() {
        return showSessionLocation;
    }

    public boolean getShowMbuildCodeOnSessionProfile() {
        return showMbuildCodeOnSessionProfile;
    }

    /**
     * Returned as stored, so a block without the key gives 0, the inline display.
     */
    public int getSessionAbstractScreenDisplayMode() {
        return sessionAbstractScreenDisplayMode;
    }
}
