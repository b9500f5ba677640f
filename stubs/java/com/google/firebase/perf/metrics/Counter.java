// Stand-in for Firebase Performance Monitoring's trace counter (firebase-perf is not served here):
// a named count that a trace keeps.
package com.google.firebase.perf.metrics;

import java.util.concurrent.atomic.AtomicLong;

public class Counter {
    /** The counter's name. */
    public final String b;
    /** The count. */
    public final AtomicLong c = new AtomicLong();

    public Counter(String name) {
        b = name;
    }
}
