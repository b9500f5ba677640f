/*
 * Loads the feed's posts from the local cache for one event and channel, attaches each post's
 * comments and commenting users, then sorts them newest first. get delegates to the static load,
 * which calls addComments for each post.
 */
package app.dispatch3;

import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.appusers.AppUserRepository;
import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.presentations.QueryParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.dispatch.EntityDao;
import queries.FeedQuery;
import util.StringUtils;

/**
 * The activity feed's "all posts": every stored post of the event's channel, newest first, each
 * with its commenters (the app users whose account ids the post lists) and its comments. kind is
 * the feed list the query serves (6, the feed screen).
 */
public final class AllPostsQuery implements FeedQuery {

    /**
     * Stored but not read by get or load.
     */
    public final int kind;
    public final EntityDao cache;
    public final AppUserRepository appUserStore;
    public final String eventId;
    public final String channel;

    public AllPostsQuery(int kind, EntityDao cache, AppUserRepository appUserStore, String eventId, String channel) {
        this.kind = kind;
        this.cache = cache;
        this.appUserStore = appUserStore;
        this.eventId = eventId;
        this.channel = channel;
    }

    @Override
    public List get() {
        return load(cache, appUserStore, eventId, channel);
    }

    /** The posts of the event's channel (all channels when none is named), newest first. */
    public static List<FeedData> load(EntityDao cache, AppUserRepository appUserStore, String eventId, String channel) {
        QueryParams params = new QueryParams();
        params.where("appEventID", eventId);
        // A null or empty channel adds no channel filter, so every channel of the event is loaded.
        if (StringUtils.isNotEmpty(channel)) {
            params.where("channel", channel);
        }
        List<FeedData> posts = new ArrayList<>();
        for (Object item : cache.queryList(params)) {
            FeedData post = (FeedData) item;
            addComments(post, appUserStore, eventId);
            posts.add(post);
        }
        // Long.compare keeps large time gaps from overflowing. Times 5000 and 9000 put 9000 first,
        // and equal times keep query order because Collections.sort is stable.
        Collections.sort(posts, new Comparator<FeedData>() {
            @Override
            public int compare(FeedData first, FeedData second) {
                return Long.compare(second.getTimeMillis(), first.getTimeMillis());
            }
        });
        return posts;
    }

    /** Fills the post's comments and commenters from its commentText and commentAccounts. */
    static void addComments(FeedData post, AppUserRepository appUserStore, String eventId) {
        if (StringUtils.isNotEmpty(post.getCommentText())) {
            // "a\nb" gives two comments; an empty text leaves the comments as they were.
            post.setComments(post.getCommentText().split("\n"));
        }
        // With no accounts, no commenter ids or user map are set on the post.
        if (StringUtils.isEmpty(post.commentAccounts)) {
            return;
        }
        // The ids keep their spaces: "u1, u2" gives ids "u1" and " u2", while the map keys below
        // are trimmed to "u1" and "u2".
        List<String> ids = Arrays.asList(post.commentAccounts.split(","));
        post.setCommentIds(ids);
        Map<String, AppUser> users = new HashMap<>();
        for (String id : ids) {
            QueryParams params = new QueryParams();
            params.where("appEventID", eventId);
            params.where("accountID", id.trim());
            List found = appUserStore.queryList(params);
            // Only the first match is kept. An id with no user has no map entry, and a repeated id
            // overwrites its entry.
            if (!found.isEmpty()) {
                users.put(id.trim(), (AppUser) found.get(0));
            }
        }
        post.setAppUsersMap(users);
    }
}
