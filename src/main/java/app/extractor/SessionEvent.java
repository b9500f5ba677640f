package app.extractor;

/**
 * An event of a playback session, handed to a DiagnosticSink.
 */
public interface SessionEvent {
}
