// Stand-in for Firebase Performance Monitoring's session (firebase-perf is not served here): the id
// of one app session that a trace ran in.
package com.google.firebase.perf.session;

import java.util.List;

public class PerfSession {
    public final String sessionId;

    public PerfSession(String sessionId) {
        this.sessionId = sessionId;
    }

    /** The sessions as a metric lists them, in the given order; null when there are none. */
    public static PerfSession[] b(List<PerfSession> sessions) {
        if (sessions.isEmpty()) {
            return null;
        }
        // Keeps list order; Firebase's puts a verbose session first.
        return sessions.toArray(new PerfSession[0]);
    }
}
