/*
 * Holds one flag of the event's settings, read through its getter; with no value given, the field
 * stays false and speaker roles show.
 */
package com.velnevio.mydefaultpname.config;

import java.io.Serializable;

/**
 * The "settings" block of the event's JSON.
 */
public class EventSettings implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The speakers' roles in a presentation are not shown. */
    private boolean speakerRoleSuppressed;

    public boolean isSpeakerRoleSuppressed() {
        return speakerRoleSuppressed;
    }
}
