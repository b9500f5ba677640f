package events;

/** Posted on the event bus when a presentation's details screen is finishing. */
public final class ActivityClosedEvent {
}
