/*
 * Event object with one public mutable field, widgetId, which no constructor sets.
 */
package widgetevents;

/** Posted on the event bus when the grid of a grab bag widget has changed. */
public final class GrabBagUpdateEvent {
    public String widgetId;
}
