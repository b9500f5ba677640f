/*
 * Holds the badge list that Gson reads from the "badges" key; when the JSON lacks that key the
 * list stays null, so callers must check for it.
 */
package com.velnevio.mydefaultpname.badges;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The badges of a poster or presentation, as their badges JSON gives them.
 */
public class Badges implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("badges")
    private List<Badge> badges;

    public List<Badge> getBadges() {
        return badges;
    }
}
