/*
 * Gson fills the single field from the hideBoothIndex key, so the Java name may differ from the
 * JSON name, and only the getter reads it.
 */
package com.velnevio.mydefaultpname.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The "expo" block of the event's settings JSON. hideBoothIndex hides the side index of the
 * exhibitor list while it is ordered by booth number; missing, the index shows.
 */
public class ExpoSettings implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The annotation, not the field name, ties this field to its JSON key, so renaming the field
     * leaves parsing unchanged.
     */
    @SerializedName("hideBoothIndex") private boolean boothIndexHidden;

    public boolean isBoothIndexHidden() {
        return boothIndexHidden;
    }
}
