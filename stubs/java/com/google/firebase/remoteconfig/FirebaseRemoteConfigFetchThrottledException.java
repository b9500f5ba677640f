// Stand-in for Firebase Remote Config's throttling error (firebase-config is not served here):
// the fetch failure that the app's fetch bookkeeping records apart from the others.
package com.google.firebase.remoteconfig;

import com.google.firebase.FirebaseException;

public class FirebaseRemoteConfigFetchThrottledException extends FirebaseException {
    /**
     * Firebase's also carries a throttle end time; this one doesn't.
     */
    public FirebaseRemoteConfigFetchThrottledException(String message) {
        super(message);
    }
}
