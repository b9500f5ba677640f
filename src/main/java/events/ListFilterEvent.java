package events;

/** Posted when the expo hub menu asks for the exhibitor list ordered by booth number. */
public final class ListFilterEvent {
}
