/*
 * Carries only the loaded event's id, fixed when it is constructed.
 */
package events;

/** Posted on the event bus once the event with this id is loaded. */
public final class AppEventIdEvent {
    public final String eventId;

    public AppEventIdEvent(String eventId) {
        this.eventId = eventId;
    }
}
