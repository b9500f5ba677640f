package events;

/**
 * Posted by the poster audio controls to play the poster's audio from its start; the running
 * player service answers it.
 */
public final class PlaybackRequestEvent {
}
