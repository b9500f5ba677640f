/*
 * An immutable carrier of the token; subscribers read the field.
 */
package events;

/** Posted on the event bus with a new chat access token. */
public final class ChatTokenEvent {
    public final String token;

    public ChatTokenEvent(String token) {
        this.token = token;
    }
}
