package events;

/** Posted on the event bus when a scanner screen closes. */
public final class ScannerClosedEvent {
}
