package events;

/** Posted on the event bus by the lead profile's menu: opens the notes dialog. */
public final class FormEvent {
}
