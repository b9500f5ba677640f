/*
 * Read-only, serializable holder of the mission config. There are no setters, so deserialization
 * fills all three fields, and getMissions returns the stored list itself, not a copy.
 */
package com.velnevio.mydefaultpname.missions;

import java.io.Serializable;
import java.util.List;

/**
 * The event's missions as the config's JSON gives them: the icons' base URL, the list icon and the
 * missions.
 */
public class MissionJson implements Serializable {
    private static final long serialVersionUID = 1L;

    private String baseUrl;
    private String iconName;
    private List<Mission> missions;

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getIconName() {
        return iconName;
    }

    public List<Mission> getMissions() {
        return missions;
    }
}
