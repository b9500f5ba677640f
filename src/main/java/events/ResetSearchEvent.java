package events;

/** Posted when the exhibitor screen returns to the map, so any search on it is cleared. */
public final class ResetSearchEvent {
}
