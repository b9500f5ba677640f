// Stand-in for Firebase Performance Monitoring's timer (firebase-perf is not served here): a
// moment in microseconds, taken when it is made.
package com.google.firebase.perf.util;

public class Timer {
    /** When the timer was made, in microseconds since the epoch. */
    public final long b = System.currentTimeMillis() * 1000L;

    /** Microseconds from this timer to the end timer. */
    public long c(Timer end) {
        // Wall-clock milliseconds here; Firebase's uses a monotonic clock.
        return end.b - b;
    }
}
