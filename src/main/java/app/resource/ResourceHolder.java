/*
 * A single call returns a finished value to its holder.
 */
package app.resource;

/**
 * Takes back a value that its user no longer needs.
 */
public interface ResourceHolder {
    void release(Object value);
}
