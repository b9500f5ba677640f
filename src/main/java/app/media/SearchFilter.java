/*
 * Declares one method, create, which returns an untyped Object.
 */
package app.media;

/**
 * Creates a new instance of the object that it stands for.
 */
public interface SearchFilter {
    Object create();
}
