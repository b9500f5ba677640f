package widgetevents;

/** Posted on the event bus when the grid of a grab bag widget has changed. */
public final class GrabBagUpdateEvent {
    public final String widgetId;

    public GrabBagUpdateEvent(String widgetId) {
        this.widgetId = widgetId;
    }
}
