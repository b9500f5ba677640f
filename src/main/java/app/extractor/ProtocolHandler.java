/*
 * The digest is passed in and updated in place rather than returned, so one MessageDigest can
 * collect several options for one key.
 */
package app.extractor;

import java.security.MessageDigest;

/**
 * Creates the renderers of a protocol and adds an option's value to a cache key.
 */
public interface ProtocolHandler {
    Renderer createRenderer(int id, int type);

    /** Adds the key bytes and the value to the digest of a cache key. */
    void update(byte[] keyBytes, Object value, MessageDigest messageDigest);
}
