/*
 * Holds state only; taking lock around each access to the listener is left to callers.
 */
package audio;

/**
 * A renderer of audio output: its capabilities listener is set and read under lock, and is told
 * when the output capabilities change.
 */
public class AudioOutputRenderer {

    public final Object lock = new Object();
    public Object capabilitiesListener;
}
