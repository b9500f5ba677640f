/*
 * Filters the full post list of the event's channel, which AllPostsQuery loads from the cache and
 * the user store, down to the posts whose liked flag StringUtils.isTrue accepts, keeping the order
 * in which they were loaded.
 */
package badges;

import com.velnevio.mydefaultpname.appusers.AppUserRepository;
import com.velnevio.mydefaultpname.feed.FeedData;

import java.util.ArrayList;
import java.util.List;

import app.dispatch.EntityDao;
import app.dispatch3.AllPostsQuery;
import queries.FeedQuery;
import util.StringUtils;

/**
 * The activity feed's "my likes": the posts of the event's channel that this account liked,
 * newest first.
 */
public final class BadgeRenderer implements FeedQuery {

    public final EntityDao cache;
    public final AppUserRepository appUserStore;
    public final String eventId;
    public final String channel;

    public BadgeRenderer(EntityDao cache, AppUserRepository appUserStore, String eventId, String channel) {
        this.cache = cache;
        this.appUserStore = appUserStore;
        this.eventId = eventId;
        this.channel = channel;
    }

    @Override
    public List get() {
        // A new list is built on every call and never shared with the loader's list; when no post
        // is liked the result is an empty list, not null.
        List<FeedData> liked = new ArrayList<>();
        for (FeedData post : AllPostsQuery.load(cache, appUserStore, eventId, channel)) {
            if (StringUtils.isTrue(post.liked)) {
                liked.add(post);
            }
        }
        return liked;
    }
}
