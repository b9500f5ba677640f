package events;

/** Posted on the event bus by the lead profile's menu: opens the lead's actions (tags). */
public final class ActionsEvent {
}
