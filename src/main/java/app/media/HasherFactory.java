/*
 * Declares one method, create, which returns Object, so callers cast the result.
 */
package app.media;

/**
 * Makes a new hasher for each file whose checksum is computed.
 */
public interface HasherFactory {

    Object create();
}
