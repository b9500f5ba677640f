/*
 * Holds one public, mutable, untyped field that is null until other code sets it.
 */
package playback;

/**
 * A player's audio output side, as the audio output tracker reaches it: guard holds its
 * audio.LoadGuard (playback looper, current capabilities, renderer to tell).
 */
public class PlaybackController {

    public Object guard;
}
