package events;

/** Posted on the event bus by the lead profile's menu: opens the lead's profile editor. */
public final class EditEvent {
}
