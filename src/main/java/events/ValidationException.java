/*
 * Carries the text of one validation failure as a single immutable field for whoever receives the
 * event.
 */
package events;

/** Posted on the event bus when input or a server answer is not valid; the message is shown. */
public final class ValidationException {
    public final String message;

    public ValidationException(String message) {
        this.message = message;
    }
}
