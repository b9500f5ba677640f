// Stand-in for Firebase Performance Monitoring's transport (firebase-perf is not served here).
// Metrics go to an outside service, so they are dropped here.
package com.google.firebase.perf.transport;

import com.google.firebase.perf.v1.ApplicationProcessState;

public class TransportManager {
    /** Sends one metric for the given process state. */
    public void d(Object metric, ApplicationProcessState state) {
    }
}
