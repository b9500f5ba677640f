package events;

/** Posted on the event bus when a request of the event data sync has failed. */
public final class RequestFailedEvent {
}
