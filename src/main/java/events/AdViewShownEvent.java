package events;

/** Posted on the event bus when the home screen grid holds an ad rotator tile. */
public final class AdViewShownEvent {
}
