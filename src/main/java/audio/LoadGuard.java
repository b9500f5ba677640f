/*
 * Plain mutable state with no methods and no locking; the owner assigns and reads all three fields
 * itself.
 */
package audio;

import android.os.Looper;

/**
 * The state a playback controller keeps for its audio output: the looper that playback runs on
 * (capability changes must arrive there), the current output capabilities (null until first set)
 * and the holder of the renderer to tell when they change.
 */
public final class LoadGuard {

    public Looper playbackLooper;
    public OutputCapabilities capabilities;
    public DeviceHolder deviceHolder;
}
