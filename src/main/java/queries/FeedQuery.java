/*
 * Single-method contract whose get returns a raw, untyped List that the caller must cast.
 */
package queries;

import java.util.List;

/**
 * One way of picking the activity feed's posts (all posts, my posts, my likes); get runs it
 * against the stored feed and gives the posts it picks.
 */
public interface FeedQuery {
    List get();
}
