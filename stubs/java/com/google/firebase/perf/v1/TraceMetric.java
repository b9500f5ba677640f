// Stand-in for Firebase Performance Monitoring's trace metric message (firebase-perf is not served
// here): what a finished trace reports, built through its builder: name, start, duration,
// counters, subtraces, custom attributes and sessions. Nothing sends it.
package com.google.firebase.perf.v1;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TraceMetric {
    public String name;
    public long clientStartTimeUs;
    public long durationUs;
    public final Map<String, Long> counters = new LinkedHashMap<>();
    public final List<TraceMetric> subtraces = new ArrayList<>();
    public final Map<String, String> customAttributes = new LinkedHashMap<>();
    public final List<Object> perfSessions = new ArrayList<>();

    /** A builder of a new metric. */
    public static Builder L() {
        return new Builder();
    }

    /** The metric's custom attributes, to be filled in place. */
    public static Map<String, String> w(TraceMetric metric) {
        return metric.customAttributes;
    }

    /** Adds the sessions that the trace ran in. */
    public static void y(TraceMetric metric, List<?> sessions) {
        metric.perfSessions.addAll(sessions);
    }

    public static final class Builder {
        /** The metric being built. */
        public Object c = new TraceMetric();

        private TraceMetric metric() {
            return (TraceMetric) c;
        }

        public Builder n(String name) {
            metric().name = name;
            return this;
        }

        public Builder l(long clientStartTimeUs) {
            metric().clientStartTimeUs = clientStartTimeUs;
            return this;
        }

        public Builder m(long durationUs) {
            metric().durationUs = durationUs;
            return this;
        }

        public Builder k(long count, String name) {
            metric().counters.put(name, count);
            return this;
        }

        public Builder j(TraceMetric subtrace) {
            metric().subtraces.add(subtrace);
            return this;
        }

        /** Makes the message ready for direct changes; the stand-in's message always is. */
        public void i() {
        }

        public Object g() {
            return c;
        }
    }
}
