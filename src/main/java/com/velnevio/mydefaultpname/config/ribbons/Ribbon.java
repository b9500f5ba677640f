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

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
