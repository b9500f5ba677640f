package com.velnevio.mydefaultpname.config.ribbons;

import com.google.gson.annotations.SerializedName;

/**
 * One ribbon an attendee can wear on the profile: its id, its image and its text. A ribbon of type
 * "title" is the prompt row of a ribbon spinner.
 */
public class Ribbon {

    @SerializedName("id")
    private int id;

    @SerializedName("type")
    private String type;

    @SerializedName("imageUrl")
    private String imageUrl;

    @SerializedName("text")
    private String text;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getText() {
        return text;
    }
}
