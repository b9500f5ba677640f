// Stand-in for Firebase Performance Monitoring's app-start trace (firebase-perf is not served
// here): only the transport that it logs its metric through.
package com.google.firebase.perf.metrics;

import com.google.firebase.perf.transport.TransportManager;

public class AppStartTrace {
    public final TransportManager c = new TransportManager();
}
