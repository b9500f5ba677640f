/*
 * A single-method source of a millisecond time value.
 */
package app.list;

/**
 * The current time of the source, in milliseconds.
 */
public interface ListSource {
    long now();
}
