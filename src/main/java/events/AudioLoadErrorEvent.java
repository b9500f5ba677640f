package events;

/**
 * Posted by the poster audio controls to go on playing the poster's audio where it was paused, or
 * to hear again why it could not be loaded; the running player service answers it.
 */
public final class AudioLoadErrorEvent {
}
