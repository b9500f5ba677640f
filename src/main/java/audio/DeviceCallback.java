/*
 * Pushes freshly resolved OutputCapabilities to the tracker through setMediaParams on every device
 * change, using the tracker's owner as the Context, imageOptions as the attributes and selected as
 * the routed device.
 */
package audio;

import android.content.Context;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;

import androidx.media3.common.AudioAttributes;

import java.util.Objects;

import attendee.AttendeeSearchController;

/**
 * Recomputes the output capabilities when audio devices are added or removed; a removed routed
 * device is forgotten first.
 */
public final class DeviceCallback extends AudioDeviceCallback {

    public final AttendeeSearchController tracker;

    public DeviceCallback(AttendeeSearchController tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
        // The added devices are not inspected; the capabilities are always recomputed in full.
        update();
    }

    @Override
    public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
        // The routed device sits in a DeviceHolder in selected; when it is among the removed
        // devices it is cleared first, so the recompute below runs without a routed device.
        DeviceHolder routed = (DeviceHolder) tracker.selected;
        if (routed != null) {
            for (AudioDeviceInfo device : removedDevices) {
                if (Objects.equals(device, routed.value)) {
                    tracker.selected = null;
                    break;
                }
            }
        }
        update();
    }

    private void update() {
        tracker.setMediaParams(OutputCapabilities.resolve((Context) tracker.owner,
                (AudioAttributes) tracker.imageOptions, (DeviceHolder) tracker.selected));
    }
}
