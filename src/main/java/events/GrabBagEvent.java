package events;

/** Posted when a grab bag widget's grid has been downloaded again. */
public final class GrabBagEvent {
    public String widgetId;
}
