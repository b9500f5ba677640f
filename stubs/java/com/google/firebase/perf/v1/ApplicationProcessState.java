// Stand-in for Firebase Performance Monitoring's process-state value (firebase-perf is not
// served here).
package com.google.firebase.perf.v1;

public enum ApplicationProcessState {
    /**
     * Firebase's enum also has FOREGROUND, BACKGROUND and an unknown state.
     */
    FOREGROUND_BACKGROUND
}
