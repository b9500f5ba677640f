package events;

/** Posted on the event bus when a connectivity check finds the network. */
public final class NetworkAvailableEvent {
}
