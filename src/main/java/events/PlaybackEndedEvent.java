package events;

/** Posted by the poster ExoPlayer service when the poster's audio has played to its end. */
public final class PlaybackEndedEvent {
}
