/*
 * A clock that can be passed in wherever the current time is read.
 */
package app.time;

/**
 * The current time, in milliseconds since the epoch.
 */
public interface TimeSource {
    long currentTimeMillis();
}
