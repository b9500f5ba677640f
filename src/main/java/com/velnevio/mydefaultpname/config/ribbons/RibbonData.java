/*
 * Three public lists, one per rank, start empty, so a rank the JSON leaves out stays an empty list
 * rather than null.
 */
package com.velnevio.mydefaultpname.config.ribbons;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The ribbons of an event by rank; the lead profile shows a lead's ribbons primary ones first.
 */
public class RibbonData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Each list keeps the order the JSON gives; nothing here sorts it.
     */
    @SerializedName("primaryRibbons")
    public List<Ribbon> primaryRibbons = new ArrayList<>();

    @SerializedName("secondaryRibbons")
    public List<Ribbon> secondaryRibbons = new ArrayList<>();

    @SerializedName("tertiaryRibbons")
    public List<Ribbon> tertiaryRibbons = new ArrayList<>();
}
