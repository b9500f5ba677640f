/*
 * Implemented by the weak layer; BitmapLruCache puts every entry it removes here.
 */
package app.bitmapcache

import android.graphics.Bitmap

/**
 * The weak layer of the bitmap memory cache: it keeps each bitmap with its extras and its size
 * in bytes.
 */
interface BitmapStore {

    fun put(key: CacheKey, bitmap: Bitmap, extras: Map<*, *>, size: Int)
}
