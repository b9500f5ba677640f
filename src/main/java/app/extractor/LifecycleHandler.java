/*
 * Has one method, which maps a timestamp to the value used in its place.
 */
package app.extractor;

/**
 * Adjusts a timestamp of a stream; the identity leaves it as it is.
 */
public interface LifecycleHandler {
    long passThrough(long timestamp);
}
