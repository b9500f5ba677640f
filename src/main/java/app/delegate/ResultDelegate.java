/*
 * A logging sink for the event bus, with a separate entry for errors and their throwables.
 */
package app.delegate;

import java.util.logging.Level;

/**
 * Where the event bus writes its log lines.
 */
public interface ResultDelegate {

    void logMessage(Level level, String message);

    void logError(Level level, String message, Throwable throwable);
}
