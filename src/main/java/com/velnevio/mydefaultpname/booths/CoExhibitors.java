/*
 * Wraps the co-exhibitor list that Gson reads from the "exhibitors" key; the list is null when
 * that key is missing.
 */
package com.velnevio.mydefaultpname.booths;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The co-exhibitors of a booth, as the booth's coExhibitors JSON gives them.
 */
public class CoExhibitors implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("exhibitors")
    private List<CoExhibitor> exhibitors;

    public List<CoExhibitor> getExhibitors() {
        return exhibitors;
    }
}
