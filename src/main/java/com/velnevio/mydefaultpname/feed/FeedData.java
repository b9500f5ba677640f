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

    public Map<String,AppUser> appUsersMap = new HashMap<>();

    @DatabaseField(columnName = "channel")
    public String channel;

    @DatabaseField(columnName = "checkinMessages")
    public String checkinMessages;

    @DatabaseField(columnName = "commentAccounts")
    public String commentAccounts;

    public List<String> commentIds;

    public String[] comments;

    @DatabaseField(columnName = "commentText")
    public String commentText;

    @DatabaseField(columnName = "date")
    public String date;

    @DatabaseField(columnName = "dateUpdated")
    public String dateUpdated;

    @DatabaseField(columnName = "displayDate")
    public long displayDate;

    @DatabaseField(columnName = "filterDate")
    public String filterDate;

    @DatabaseField(columnName = "firstName")
    public String firstName;

    @DatabaseField(columnName = "guid", id = true)
    public String guid;

    @DatabaseField(columnName = "lastName")
    public String lastName;

    @DatabaseField(columnName = "liked")
    public String liked;

    @DatabaseField(columnName = "likes")
    public String likes;

    @DatabaseField(columnName = "photoHeight")
    public String photoHeight;

    @DatabaseField(columnName = "photoURL")
    public String photoURL;

    @DatabaseField(columnName = "photoWidth")
    public String photoWidth;

    @DatabaseField(columnName = "show")
    public String show;

    @DatabaseField(columnName = "text")
    public String text;

    @DatabaseField(columnName = "timeMills")
    public long timeMillis;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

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

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getCheckinMessages() {
        return checkinMessages;
    }

    public void setCheckinMessages(String checkinMessages) {
        this.checkinMessages = checkinMessages;
    }

    public String getCommentAccounts() {
        return commentAccounts;
    }

    public void setCommentAccounts(String commentAccounts) {
        this.commentAccounts = commentAccounts;
    }

    public List<String> getCommentIds() {
        return commentIds;
    }

    public void setCommentIds(List<String> commentIds) {
        this.commentIds = commentIds;
    }

    public String[] getComments() {
        return comments;
    }

    public void setComments(String[] comments) {
        this.comments = comments;
    }

    public String getCommentText() {
        return commentText;
    }

    public void setCommentText(String commentText) {
        this.commentText = commentText;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDateUpdated() {
        return dateUpdated;
    }

    public void setDateUpdated(String dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

    public long getDisplayDate() {
        return displayDate;
    }

    public void setDisplayDate(long displayDate) {
        this.displayDate = displayDate;
    }

    public String getFilterDate() {
        return filterDate;
    }

    public void setFilterDate(String filterDate) {
        this.filterDate = filterDate;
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

    public String getLiked() {
        return liked;
    }

    public void setLiked(String liked) {
        this.liked = liked;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getPhotoHeight() {
        return photoHeight;
    }

    public void setPhotoHeight(String photoHeight) {
        this.photoHeight = photoHeight;
    }

    public String getPhotoURL() {
        return photoURL;
    }

    public void setPhotoURL(String photoURL) {
        this.photoURL = photoURL;
    }

    public String getPhotoWidth() {
        return photoWidth;
    }

    public void setPhotoWidth(String photoWidth) {
        this.photoWidth = photoWidth;
    }

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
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

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public Map<String, AppUser> getAppUsersMap() {
        return appUsersMap;
    }

    public void setAppUsersMap(Map appUsersMap) {
        this.appUsersMap = appUsersMap;
    }

    /** The commenters found for this post. */
    public List<AppUser> getAllAppUsers() {
        return new ArrayList<>(appUsersMap.values());
    }
}
