/*
 * Two entry points, one of them with a throwable, both taking a java.util.logging level.
 */
package app.logging;

import java.util.logging.Level;

/**
 * Writes log messages, with the error that goes with them.
 */
public interface LogSink {
    void logMessage(Level level, String message);

    void logError(Level level, String message, Throwable throwable);
}
