/*
 * A feed post as a database row keyed by its guid, Serializable so it can travel as an intent
 * extra. Comments are not rows of their own. commentText holds their texts joined by newlines, and
 * commentAccounts holds the commenters' ids joined by commas, both in the order the comments were
 * added. appUsersMap, commentIds and comments carry no column annotation, so they are not stored
 * and are filled in memory only.
 */
package com.velnevio.mydefaultpname.feed;

import com.j256.ormlite.field.DatabaseField;
import com.velnevio.mydefaultpname.appusers.AppUser;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One post of the activity feed, with its comments; the commenters are looked up as AppUser rows.
 */
public class FeedData implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "accountId")
    public String accountId;

    @DatabaseField(columnName = "appClientID")
    public String appClientID;

    @DatabaseField(columnName = "appEventID")
    public String appEventID;

    /**
     * Not a column, so a post read back from the database starts with an empty map, and
     * getAllAppUsers() then returns an empty list.
     */
    public Map<String,AppUser> appUsersMap = new HashMap<>();

    @DatabaseField(columnName = "channel")
    public String channel;

    @DatabaseField(columnName = "checkinMessages")
    public String checkinMessages;

    /**
     * Comma-separated account ids, one per comment; FeedNewCommentActivity appends "34" to "12" to
     * make "12,34".
     */
    @DatabaseField(columnName = "commentAccounts")
    public String commentAccounts;

    public List<String> commentIds;

    public String[] comments;

    /**
     * Newline-separated comment texts, in the same order as commentAccounts. A new post starts it
     * with its own text.
     */
    @DatabaseField(columnName = "commentText")
    public String commentText;

    @DatabaseField(columnName = "date")
    public String date;

    @DatabaseField(columnName = "dateUpdated")
    public String dateUpdated;

    /**
     * New posts set this to the same value as timeMillis.
     */
    @DatabaseField(columnName = "displayDate")
    public long displayDate;

    /**
     * Written by new posts with the pattern "M/d/yyyy", so month and day have no leading zeros.
     */
    @DatabaseField(columnName = "filterDate")
    public String filterDate;

    @DatabaseField(columnName = "firstName")
    public String firstName;

    /**
     * With id = true the caller supplies the key, and createOrUpdate replaces the row that has the
     * same guid.
     */
    @DatabaseField(columnName = "guid", id = true)
    public String guid;

    @DatabaseField(columnName = "lastName")
    public String lastName;

    @DatabaseField(columnName = "liked")
    public String liked;

    /**
     * Counts and flags are kept as text; a new post stores "0" here and in liked.
     */
    @DatabaseField(columnName = "likes")
    public String likes;

    @DatabaseField(columnName = "photoHeight")
    public String photoHeight;

    @DatabaseField(columnName = "photoURL")
    public String photoURL;

    @DatabaseField(columnName = "photoWidth")
    public String photoWidth;

    /**
     * A new post stores "1" here.
     */
    @DatabaseField(columnName = "show")
    public String show;

    @DatabaseField(columnName = "text")
    public String text;

    /**
     * The column name is "timeMills", not the field name, so raw queries must use "timeMills".
     */
    @DatabaseField(columnName = "timeMills")
    public long timeMillis;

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

    public String getCheckinMessages() {
        return checkinMessages;
    }

    public void setCommentIds(List<String> commentIds) {
        this.commentIds = commentIds;
    }

    public void setComments(String[] comments) {
        this.comments = comments;
    }

    public String getCommentText() {
        return commentText;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getDisplayDate() {
        return displayDate;
    }

    public String getFilterDate() {
        return filterDate;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getShow() {
        return show;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public Map<String, AppUser> getAppUsersMap() {
        return appUsersMap;
    }

    /**
     * Keeps the given map itself rather than a copy, so later changes to it show through
     * getAppUsersMap().
     */
    public void setAppUsersMap(Map appUsersMap) {
        this.appUsersMap = appUsersMap;
    }

    /** The commenters found for this post. */
    public List<AppUser> getAllAppUsers() {
        // Returns a new list, so changing the list leaves the map alone. The order follows HashMap
        // iteration, not the order of the comments.
        return new ArrayList<>(appUsersMap.values());
    }
}
