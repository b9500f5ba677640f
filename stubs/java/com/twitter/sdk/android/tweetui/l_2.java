// Stand-in for the Twitter kit (not served here): the kit's static helpers that the app calls,
// answered from this device's own state; nothing goes to the network.
package com.twitter.sdk.android.tweetui;

import android.app.AppGlobals;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.util.Log;

public final class l_2 {
    private l_2() {
    }

    /** Whether this device has a camera. */
    public static boolean z() {
        return Camera.getNumberOfCameras() > 0;
    }

    /** Whether this device can place calls and send texts. */
    public static boolean A() {
        return AppGlobals.getInitialApplication().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    /** Logs a message of the kit's at debug level. */
    public static void H(String message) {
        Log.d("TweetUi", String.valueOf(message));
    }
}
