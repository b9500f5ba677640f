/*
 * Holds the new token, unchanged once posted; receivers read the field.
 */
package events;

/** Posted on the event bus with a new access token for the event's API. */
public final class EventTokenEvent {
    public final String token;

    public EventTokenEvent(String token) {
        this.token = token;
    }
}
