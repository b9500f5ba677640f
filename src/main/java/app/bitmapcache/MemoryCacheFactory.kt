/*
 * Builds a Coil RealMemoryCache whose strong part is sized from the app's memory class.
 * Construction runs the init block, which lowers cacheFraction on low-RAM devices. createCache
 * then reads the two flags and the current fraction, and picks a real or empty weak cache. It
 * sizes the strong cache in bytes and always hands it the same weak cache it returns alongside.
 * Because cacheFraction is a var, a caller may change it before calling createCache; zero or a
 * negative value yields an empty strong cache.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.bitmapcache

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import androidx.core.content.getSystemService
import coil.memory.EmptyWeakMemoryCache
import coil.memory.EmptyStrongMemoryCache
import coil.memory.RealWeakMemoryCache
import io.getstream.chat.android.offline.repository.domain.threads.internal.f_2
import coil.memory.RealStrongMemoryCache
import coil.memory.RealMemoryCache
import coil.memory.StrongMemoryCache
import coil.memory.WeakMemoryCache

class MemoryCacheFactory(
    val context: Context,
) {

    val cacheEnabled: Boolean = true

    val lruEnabled: Boolean = true

    var cacheFraction: Double = DEFAULT_CACHE_FRACTION

    private fun calculateCacheFraction(context: Context): Double {
        // Any exception, including the !! failing on a missing ActivityManager, falls back to the
        // normal default fraction.
        return try {
            val activityManager = context.getSystemService<ActivityManager>()!!
            if (activityManager.isLowRamDevice) DEFAULT_CACHE_FRACTION_LOW_RAM else DEFAULT_CACHE_FRACTION
        } catch (_: Exception) {
            DEFAULT_CACHE_FRACTION
        }
    }

    private fun calculateCacheMaxSize(
        context: Context,
        fraction: Double
    ): Int {
        val memoryClass: Int = try {
            val activityManager = context.getSystemService<ActivityManager>()!!
            val largeHeap: Boolean = (context.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP) != 0
            if (largeHeap) activityManager.largeMemoryClass else activityManager.memoryClass
        } catch (_: Exception) {
            // When the lookup fails, 256 MB is assumed as the memory class.
            256
        }
        // For example, 0.2 × 256 × 1024 × 1024 = 53687091.2, truncated to 53687091 bytes.
        return (fraction * memoryClass * 1024 * 1024).toInt()
    }

    fun createCache(): RealMemoryCache {
        val weakReferencesEnabled = lruEnabled
        val strongReferencesEnabled = cacheEnabled
        val cacheFraction = cacheFraction
        val weakMemoryCache: WeakMemoryCache = if (weakReferencesEnabled) {
            RealWeakMemoryCache()
        } else {
            EmptyWeakMemoryCache()
        }
        val cacheSize: Int = if (strongReferencesEnabled) {
            when {
                cacheFraction > 0.0 -> calculateCacheMaxSize(context, cacheFraction)
                else -> 0
            }
        } else 0
        // A size of zero comes from a disabled strong cache or a non-positive fraction, and gives
        // an empty strong cache that still wraps the weak one.
        val strongCache: StrongMemoryCache = if (cacheSize > 0) {
            RealStrongMemoryCache(cacheSize, weakMemoryCache)
        } else {
            EmptyStrongMemoryCache(weakMemoryCache)
        }
        return RealMemoryCache(strongCache, weakMemoryCache)
    }

    companion object {
        private const val DEFAULT_CACHE_FRACTION = 0.2
        private const val DEFAULT_CACHE_FRACTION_LOW_RAM = 0.15
    }

    /**
     * Property initializers run first, so this overwrites the default fraction assigned above.
     */
    init {
        cacheFraction = calculateCacheFraction(context)
    }
}
