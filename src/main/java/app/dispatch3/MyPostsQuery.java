/*
 * Filters the full post list from AllPostsQuery.load down to the posts of one account, keeping the
 * order in which load returns them. The fields are public and final and are set once in the
 * constructor.
 */
package app.dispatch3;

import com.velnevio.mydefaultpname.appusers.AppUserRepository;
import com.velnevio.mydefaultpname.feed.FeedData;

import java.util.ArrayList;
import java.util.List;

import app.dispatch.EntityDao;
import queries.FeedQuery;

/**
 * The activity feed's "my posts": the posts of the event's channel that the given account wrote,
 * newest first. kind is the feed list the query serves (15, the feed screen's own posts).
 */
public final class MyPostsQuery implements FeedQuery {

    public final EntityDao cache;
    public final AppUserRepository appUserStore;
    public final String eventId;
    public final String channel;
    public final String accountId;
    public final int kind;

    public MyPostsQuery(EntityDao cache, AppUserRepository appUserStore, String eventId, String channel, String accountId, int kind) {
        this.cache = cache;
        this.appUserStore = appUserStore;
        this.eventId = eventId;
        this.channel = channel;
        this.accountId = accountId;
        this.kind = kind;
    }

    @Override
    public List get() {
        // A new list is built on each call, so callers can change it without touching the loaded
        // posts.
        List<FeedData> own = new ArrayList<>();
        for (FeedData post : AllPostsQuery.load(cache, appUserStore, eventId, channel)) {
            // A null accountId matches nothing and gives an empty list; a post whose accountId is
            // null is skipped too.
            if (accountId != null && accountId.equals(post.accountId)) {
                own.add(post);
            }
        }
        return own;
    }
}
