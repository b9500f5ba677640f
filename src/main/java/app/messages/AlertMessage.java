/*
 * Both fields are final and set once by the constructor, so a posted message never changes.
 */
package app.messages;

/** Posted on the event bus to show an alert with a title (may be null) and a message. */
public final class AlertMessage {
    public final String title;
    public final String message;

    public AlertMessage(String title, String message) {
        this.title = title;
        this.message = message;
    }
}
