package events;

/** Posted on the event bus when stored data changed, so screens that show it redraw. */
public final class DataChangedEvent {
}
