/*
 * Carries the text unchanged; any HTML is left for the receiver to render.
 */
package events;

/** Posted on the event bus to show an error; the text may hold simple HTML. */
public final class ErrorMessageEvent {
    public final String text;

    public ErrorMessageEvent(String text) {
        this.text = text;
    }
}
