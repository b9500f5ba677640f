package events;

/** Posted by a poster player service when the poster's audio is ready to play. */
public final class PlaybackUpdateEvent {
}
