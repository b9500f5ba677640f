package events;

/** Posted when the poster screen is left for good; the poster player service stops on it. */
public final class PosterViewsEvent {
}
