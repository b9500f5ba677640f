// Stand-in for Firebase Performance's device cache (firebase-perf is not served here): the shared
// preferences that its settings are kept in, opened once a context is known.
package com.google.firebase.perf.config;

import android.content.SharedPreferences;

public class DeviceCacheManager {
    /**
     * Nothing in this stub opens it, so it stays null; Firebase's manager opens it once given a
     * context.
     */
    volatile SharedPreferences sharedPref;
}
