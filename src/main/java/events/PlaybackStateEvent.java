package events;

/** Posted by a poster player service when the poster's audio starts playing. */
public final class PlaybackStateEvent {
}
