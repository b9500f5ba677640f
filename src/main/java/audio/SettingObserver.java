/*
 * Observes one settings URI, and its callbacks run on the given handler's thread; every change,
 * self-caused or not, resolves the capabilities again from the tracker's context, attributes and
 * routed device and hands them to setMediaParams.
 */
package audio;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import androidx.media3.common.AudioAttributes;

import attendee.AttendeeSearchController;

/**
 * Watches the external surround sound setting (on the devices that have one) and recomputes the
 * output capabilities when it changes.
 */
public final class SettingObserver extends ContentObserver {

    public final AttendeeSearchController tracker;
    public final ContentResolver resolver;
    public final Uri settingUri;

    public SettingObserver(AttendeeSearchController tracker, Handler handler, ContentResolver resolver, Uri settingUri) {
        super(handler);
        this.tracker = tracker;
        this.resolver = resolver;
        this.settingUri = settingUri;
    }

    @Override
    public void onChange(boolean selfChange) {
        // selfChange is ignored because the setting is read again in full each time, so repeated
        // notices only resolve the same result again.
        tracker.setMediaParams(OutputCapabilities.resolve((Context) tracker.owner,
                (AudioAttributes) tracker.imageOptions, (DeviceHolder) tracker.selected));
    }
}
