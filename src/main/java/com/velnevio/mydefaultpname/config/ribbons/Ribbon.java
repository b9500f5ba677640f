/*
 * Each ribbon is read from the id, text, type and imageUrl keys and exposed only through getters,
 * so an instance does not change once parsed.
 */
package com.velnevio.mydefaultpname.config.ribbons;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A ribbon an attendee can wear on the profile, as the event's ribbon list gives it.
 */
public class Ribbon implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private int id;
    @SerializedName("text")
    private String text;
    /** "title" marks the prompt row of a ribbon spinner; real ribbons have none. */
    @SerializedName("type")
    private String type;
    @SerializedName("imageUrl")
    private String imageUrl;

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /** The ribbon's image address under the name the lead profile reads it by. */
    public String getUrl() {
        return imageUrl;
    }
}
