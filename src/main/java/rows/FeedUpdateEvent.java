package rows;

/** Posted on the event bus when a feed row changed, so the feed list redraws its rows. */
public final class FeedUpdateEvent {
}
