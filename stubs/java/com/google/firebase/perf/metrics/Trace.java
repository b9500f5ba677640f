// Stand-in for Firebase Performance Monitoring's custom trace (firebase-perf is not served here).
// Traces are sent to an outside service; here one only holds what the app's trace-metric builder
// reads: its name, start and end, counters, subtraces, sessions and attributes.
package com.google.firebase.perf.metrics;

import com.google.firebase.perf.util.Timer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Trace {
    /** The trace's name. */
    public final String n;
    /** Start and end. */
    public final Timer w = new Timer();
    /**
     * Never set in this stub, so it stays null; Firebase's Trace sets its end time when the trace
     * is stopped.
     */
    public Timer x;
    /** Counters by name. */
    public final Map<String, Object> o = new HashMap<>();
    /** Subtraces. */
    public final List<Trace> t = new ArrayList<>();
    /** The sessions that the trace ran in. */
    public final List<Object> s = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String> attributes = new HashMap<>();

    public Trace(String name) {
        n = name;
    }

    public Map<String, String> getAttributes() {
        return new HashMap<>(attributes);
    }
}
