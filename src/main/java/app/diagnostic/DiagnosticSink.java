/*
 * A callback for playback session events.
 */
package app.diagnostic;

import app.extractor.SessionEvent;

/**
 * Receives the events of a playback session.
 */
public interface DiagnosticSink {
    void onSessionEvent(SessionEvent sessionEvent);
}
