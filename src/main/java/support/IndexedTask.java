/*
 * Receives broadcasts for the audio output tracker. For kind 7 it resolves the output capabilities
 * again from the tracker's stored context, audio attributes and device, and passes them to the
 * tracker.
 */
package support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.media3.common.AudioAttributes;

import attendee.AttendeeSearchController;
import audio.DeviceHolder;
import audio.OutputCapabilities;

/**
 * Kind 7: the audio output tracker's receiver of HDMI audio plug broadcasts; each broadcast
 * after the sticky one it was registered with recomputes the output capabilities.
 */
public final class IndexedTask extends BroadcastReceiver {

    public final AttendeeSearchController tracker;
    public final int kind;

    public IndexedTask(AttendeeSearchController tracker, int kind) {
        this.tracker = tracker;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // isInitialStickyBroadcast is true for the sticky intent delivered at registration, so
        // that replay does not cause a recompute; every other kind ignores all broadcasts.
        if (kind == 7 && !isInitialStickyBroadcast()) {
            // The tracker's fields are cast to the types that resolve takes; a field holding
            // another type throws ClassCastException here.
            tracker.setMediaParams(OutputCapabilities.resolve((Context) tracker.owner,
                    (AudioAttributes) tracker.imageOptions, (DeviceHolder) tracker.selected));
        }
    }
}
