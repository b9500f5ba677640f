/*
 * Builds the feed URL for one event, channel and optional day, and turns the JSON answer into
 * FeedData rows that it writes to the event's database. isNeeded decides whether the request runs
 * at all, and getSourceUrl names what to fetch. getRequestOptions hands this object over as the
 * JSON callback, so the answer comes back to parseAndStore. Every post in the answer is parsed
 * before any is written, and each row is stamped with the conference's event and client IDs.
 */
package com.velnevio.mydefaultpname.feed;

import android.net.Uri;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.EventJson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.helpers.DefaultHandler;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.conference.download.ConferenceDownloader;
import app.dispatch.EntityDao;
import parsing.JsonParseCallback;
import util.StringUtils;

/**
 * Downloads the posts of one activity feed channel (download type 30) and stores them as FeedData
 * rows of the conference's event. date narrows the request to one day ("M/d/yyyy", or "-"/"+" for
 * before/after the feed's days); null asks for every post of the channel. The answer is JSON:
 * {"feed":[{one object per post, keyed by FeedData's column names}]}.
 */
public class FeedRequest extends ConferenceDownloader implements JsonParseCallback {

    public final String channel;
    public final String date;
    /** True when a screen asked for the posts, false for the event's background sync. */
    public final boolean userRequested;

    public FeedRequest(Conference conference, String channel, String date, boolean userRequested) {
        super(conference);
        this.channel = channel;
        this.date = date;
        this.userRequested = userRequested;
    }

    /**
     * A screen's request always runs; the background sync fetches the feed only for events whose
     * config has feed settings with a first day.
     */
    @Override
    public boolean isNeeded() {
        if (userRequested) {
            return true;
        }
        // A missing config or event JSON means the background sync skips the feed.
        EventJson eventJson = conference.getConfig() == null ? null : conference.getConfig().getEventJson();
        return eventJson != null && StringUtils.isNotEmpty(eventJson.getFeedSettings().getStartDate());
    }

    @Override
    public String getSourceUrl() {
        // The IDs come from the conference unchanged, while channel and date pass through
        // Uri.encode: a date of "+" is sent as "&date=%2B", and each space in a channel becomes
        // "%20".
        String url = getServerUrl() + "/app/activityfeed/feedDocking2017-01.asp?EventID=" + conference.getEventId()
                + "&ClientID=" + conference.getClientId()
                + "&AccountID=" + conference.getAccount().getAccountID()
                + "&channel=" + Uri.encode(channel == null ? "General" : channel);
        // An empty or null date leaves the parameter out, which asks for the whole channel.
        if (StringUtils.isNotEmpty(date)) {
            url += "&date=" + Uri.encode(date);
        }
        return url + "&source=android";
    }

    /** The feed answers in JSON only; an XML answer stores nothing. */
    @Override
    public DefaultHandler createHandler() {
        return new DefaultHandler();
    }

    @Override
    public JsonParseCallback getRequestOptions() {
        return this;
    }

    @Override
    public boolean parseAndStore(String jsonString, String url) {
        List<FeedData> posts = new ArrayList<>();
        // Kept local to the call, as a SimpleDateFormat must not be shared between threads; it
        // formats in the device's default time zone.
        SimpleDateFormat dayFormat = new SimpleDateFormat("M/d/yyyy", Locale.US);
        try {
            // A missing "feed" array or any malformed post throws here, and the whole answer is
            // rejected before anything is written.
            JSONArray feed = new JSONObject(jsonString).getJSONArray("feed");
            for (int i = 0; i < feed.length(); i++) {
                JSONObject item = feed.getJSONObject(i);
                FeedData post = new FeedData();
                // getString throws when "guid" is absent, so one post without it rejects every
                // post of the answer.
                post.guid = item.getString("guid");
                post.accountId = item.optString("accountId");
                // A post without its own channel takes the request's channel, which stays null for
                // a null request even though the URL sent "General".
                post.channel = item.optString("channel", channel);
                post.firstName = item.optString("firstName");
                post.lastName = item.optString("lastName");
                post.text = item.optString("text");
                post.commentText = item.optString("commentText");
                post.commentAccounts = item.optString("commentAccounts");
                post.checkinMessages = item.optString("checkinMessages");
                post.photoURL = item.optString("photoURL");
                post.photoWidth = item.optString("photoWidth");
                post.photoHeight = item.optString("photoHeight");
                // likes and liked are kept as strings, "0" when absent.
                post.likes = item.optString("likes", "0");
                post.liked = item.optString("liked", "0");
                // A post is listed unless the server hides it.
                post.show = item.optString("show", "1");
                post.date = item.optString("date");
                post.dateUpdated = item.optString("dateUpdated");
                // Read from the server's "timeMills" key; when it is absent the time is 0, which
                // then also becomes displayDate and puts filterDate on the epoch's day.
                post.timeMillis = item.optLong("timeMills");
                post.displayDate = item.optLong("displayDate", post.timeMillis);
                // The day bar filters on this value, so it is always the post's own day.
                post.filterDate = dayFormat.format(new Date(post.timeMillis));
                post.appEventID = conference.getEventId();
                post.appClientID = conference.getClientId();
                posts.add(post);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        // Writing starts only after every post has parsed.
        EntityDao dao = new EntityDao(EventScribeApplication.instance, 10);
        try {
            for (FeedData post : posts) {
                // createOrUpdate inserts a new row or updates the row already stored under the
                // same id, so fetching the same posts again updates their rows.
                dao.dao.createOrUpdate(post);
            }
        } catch (SQLException e) {
            // An error here returns false, but the posts written before it stay stored.
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
