/*
 * A message row stored with ORMLite and filled from the messages JSON, with one column per field
 * under the field's own name. Only pronouns has a different JSON key. The id is a string primary
 * key that ORMLite does not generate.
 */
package com.velnevio.mydefaultpname.messages;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;
import java.util.UUID;

/**
 * One message to the account, as the messages JSON gives it.
 */
public class MessageData implements Serializable {

    /**
     * Fixed, so serialized messages stay readable by the same class.
     */
    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "appClientID")
    public String appClientID;

    @DatabaseField(columnName = "appEventID")
    public String appEventID;

    @DatabaseField(columnName = "bookmarked")
    public String bookmarked;

    /**
     * from and fromId hold the sender as given; to has a setter but no getter here.
     */
    @DatabaseField(columnName = "from")
    public String from;

    @DatabaseField(columnName = "fromId")
    public String fromId;

    @DatabaseField(columnName = "guid")
    public String guid;

    /**
     * The server's id for a received message; a message written here gets a generated one, which
     * its sync record points at until the server has it.
     */
    @DatabaseField(columnName = "id", id = true)
    public String id = UUID.randomUUID().toString();

    /**
     * Has a setter but no getter here.
     */
    @DatabaseField(columnName = "image")
    public String image;

    @DatabaseField(columnName = "link")
    public String link;

    @DatabaseField(columnName = "msg")
    public String msg;

    /**
     * Gson reads this field from the JSON key "senderPronouns", while the database column is named
     * "pronouns".
     */
    @SerializedName("senderPronouns")
    @DatabaseField(columnName = "pronouns")
    public String pronouns;

    /**
     * Kept as text; nothing here converts it to a time.
     */
    @DatabaseField(columnName = "sentUnixTimeStamp")
    public String sentUnixTimeStamp;

    @DatabaseField(columnName = "title")
    public String title;

    @DatabaseField(columnName = "to")
    public String to;

    @DatabaseField(columnName = "type")
    public String type;

    /**
     * Kept as the given string, like bookmarked; nothing here turns either into a boolean.
     */
    @DatabaseField(columnName = "viewed")
    public String viewed;

    public String getAppClientID() {
        return appClientID;
    }

    public void setAppClientID(String appClientID) {
        this.appClientID = appClientID;
    }

    public String getAppEventID() {
        return appEventID;
    }

    public void setAppEventID(String appEventID) {
        this.appEventID = appEventID;
    }

    public String getBookmarked() {
        return bookmarked;
    }

    public void setBookmarked(String bookmarked) {
        this.bookmarked = bookmarked;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getId() {
        return id;
    }

    /**
     * The id is the row's primary key, so a message given a new id is a different row to ORMLite.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPronouns() {
        return pronouns;
    }

    public void setPronouns(String pronouns) {
        this.pronouns = pronouns;
    }

    public String getSentUnixTimeStamp() {
        return sentUnixTimeStamp;
    }

    public void setSentUnixTimeStamp(String sentUnixTimeStamp) {
        this.sentUnixTimeStamp = sentUnixTimeStamp;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getViewed() {
        return viewed;
    }

    public void setViewed(String viewed) {
        this.viewed = viewed;
    }

}
