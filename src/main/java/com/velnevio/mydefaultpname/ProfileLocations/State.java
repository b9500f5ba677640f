/*
 * Holds one region name for the profile editor; it is Serializable so it can go into a Bundle or
 * Intent extra.
 */
package com.velnevio.mydefaultpname.ProfileLocations;

import java.io.Serializable;

/**
 * A state (or province) of a country of the profile editor's country list.
 */
public class State implements Serializable {

    private static final long serialVersionUID = 1L;

    public String stateName;

    public State(String stateName) {
        this.stateName = stateName;
    }
}
