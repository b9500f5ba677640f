/*
 * Wraps one untyped value; readers cast it to the type they expect, such as AudioDeviceInfo in
 * OutputCapabilities.resolve.
 */
package audio;

/**
 * Holds one value for the audio output tracker: the routed AudioDeviceInfo, or the renderer that
 * is told when the output capabilities change.
 */
public final class DeviceHolder {

    public final Object value;

    public DeviceHolder(Object value) {
        this.value = value;
    }
}
