package app.bitmapcache

import android.graphics.Bitmap

/**
 * The strong layer of the bitmap memory cache: it answers a lookup, takes a decoded bitmap, and
 * is told how full the memory is.
 */
interface ImageLoadingListener {

    /** The cached bitmap for [key], or null. */
    fun getCachedBitmap(key: CacheKey?): CacheValue?

    /** Takes the decoded [bitmap] for [key] with its extras [data]. */
    fun onBitmapReady(key: CacheKey, bitmap: Bitmap, data: Map<*, *>)

    /** Called with the memory trim level. */
    fun onCountChanged(count: Int)
}
