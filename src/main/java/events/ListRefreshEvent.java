package events;

/** Posted when the expo hub menu asks for the exhibitor categories. */
public final class ListRefreshEvent {
}
