package app.events;

/** Posted on the event bus when the home screen's ad rotator tiles move to their next ad. */
public final class RotateAdsEvent {
}
