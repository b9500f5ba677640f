/*
 * A static helper that cannot be instantiated; the target activity class comes from the
 * ActivityType.
 */
package app.intents;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velnevio.mydefaultpname.activities.ActivityType;

/**
 * Builds the intent that opens a screen of the given type with the given extras.
 */
public final class IntentFactory {

    private IntentFactory() {
    }

    public static Intent createIntent(Context context, ActivityType type, Bundle extras) {
        Intent intent = new Intent(context, type.activityClass);
        // Null extras leave the intent without extras; otherwise every entry of the bundle is
        // copied into the intent.
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }
}
