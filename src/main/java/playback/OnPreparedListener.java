/*
 * A callback interface with one method that takes no arguments, so a lambda can implement it.
 */
package playback;

/** Told once a player has finished preparing its media and can start. */
public interface OnPreparedListener {
    void onPrepared();
}
