package app.messages;

/** Posted on the event bus with the id of the event whose data is being refreshed. */
public final class EventIdMessage {
    public final String eventId;

    public EventIdMessage(String eventId) {
        this.eventId = eventId;
    }
}
