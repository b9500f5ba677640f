package events;

/**
 * Posted by the poster audio controls to pause the poster's audio; the running player service
 * answers it.
 */
public final class PlaybackPauseEvent {
}
