/*
 * An immutable bus message that carries the token exactly as given.
 */
package app.events;

/** Posted on the event bus once a fetched event token has been taken over. */
public final class EventTokenPostedEvent {
    public final String token;

    public EventTokenPostedEvent(String token) {
        this.token = token;
    }
}
