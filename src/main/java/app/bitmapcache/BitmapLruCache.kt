/*
 * A size-bounded LRU map whose removed entries are handed on to the weak store held in owner.b
 * rather than simply dropped.
 */
package app.bitmapcache

import android.util.LruCache
import io.getstream.chat.android.offline.repository.domain.threads.internal.f_2
import memory.CacheEntry

/**
 * The strong layer's map of at most [maxSize] bytes of bitmaps, least recently used first out. A
 * bitmap pushed out goes on to the weak layer of [owner] (its b), so it stays reachable while in use.
 */
class BitmapLruCache(maxSize: Int, private val owner: f_2) : LruCache<CacheKey, CacheEntry>(maxSize) {

    /**
     * Each entry counts as its own size, so maxSize is a byte budget, not an entry count.
     */
    override fun sizeOf(key: CacheKey, value: CacheEntry): Int = value.size

    /**
     * LruCache calls this on eviction, on remove and when a key is overwritten; evicted is never
     * checked, so every old entry reaches the weak store, and nothing happens when owner.b is
     * null.
     */
    override fun entryRemoved(evicted: Boolean, key: CacheKey, oldValue: CacheEntry, newValue: CacheEntry?) {
        (owner.b as BitmapStore?)?.put(key, oldValue.bitmap, oldValue.extras, oldValue.size)
    }
}
