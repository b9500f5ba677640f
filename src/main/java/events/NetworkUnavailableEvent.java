package events;

/** Posted on the event bus when a connectivity check finds no network. */
public final class NetworkUnavailableEvent {
}
