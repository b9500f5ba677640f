/*
 * Wraps media3 AudioCapabilities as a value type: resolve asks the library for the capabilities of
 * the given attributes and optional routed device, and equals and hashCode delegate to the wrapped
 * object, so two separate readings compare by content.
 */
package audio;

import android.content.Context;
import android.media.AudioDeviceInfo;

import androidx.media3.common.AudioAttributes;
import androidx.media3.exoplayer.audio.AudioCapabilities;

/**
 * The audio output capabilities (encodings and channel count) of the device, as the audio output
 * tracker keeps them; equal when the capabilities they hold are equal.
 */
public final class OutputCapabilities {

    /** Stereo PCM only: what is assumed before the device was asked. */
    public static final OutputCapabilities BASELINE = new OutputCapabilities(AudioCapabilities.DEFAULT_AUDIO_CAPABILITIES);

    public final AudioCapabilities capabilities;

    public OutputCapabilities(AudioCapabilities capabilities) {
        this.capabilities = capabilities;
    }

    /** The capabilities of the output for these attributes, on the routed device when one is given. */
    public static OutputCapabilities resolve(Context context, AudioAttributes attributes, DeviceHolder routedDevice) {
        // A null holder means there is no routed device, so the lookup is made without one.
        AudioDeviceInfo device = routedDevice == null ? null : (AudioDeviceInfo) routedDevice.value;
        return new OutputCapabilities(AudioCapabilities.getCapabilities(context, attributes, device));
    }

    @Override
    public boolean equals(Object other) {
        // instanceof also rejects null, so equals(null) is false; capabilities must be non-null,
        // or equals and hashCode throw.
        return other instanceof OutputCapabilities && capabilities.equals(((OutputCapabilities) other).capabilities);
    }

    @Override
    public int hashCode() {
        return capabilities.hashCode();
    }
}
