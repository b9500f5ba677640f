/*
 * snapshot copies the map while holding this object's lock, then wraps the copy so it can't be
 * modified.
 */
package app.metadata

import java.util.Collections

/**
 * The custom key/value pairs kept for the current session.
 */
class MetadataKeys {
    private val keys = HashMap<String, String>()

    /** A copy of the pairs as they stand now; later changes do not show in it. */
    @Synchronized
    fun snapshot(): Map<String, String> = Collections.unmodifiableMap(HashMap(keys))
}
