/*
 * Pairs a cached bitmap with its byte size and its extras as a string map.
 */
package memory

import android.graphics.Bitmap

/** A bitmap held by the strong memory cache, with its extras and its size in bytes. */
class CacheEntry(
    @JvmField val bitmap: Bitmap,
    extras: Map<*, *>,
    @JvmField val size: Int
) {
    /**
     * The cast checks only that extras is a Map. Entries are not checked, so a non-String key or
     * value fails only where it is read as a String.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val extras: Map<String, String> = extras as Map<String, String>
}
