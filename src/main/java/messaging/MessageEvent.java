package messaging;

/** An event-bus message that a presentation's details screen subscribes to. */
public final class MessageEvent {
}
