/*
 * Adapts Glide's factory pools to the app's ObjectPool type.
 */
package pools

import app.dispatch3.ObjectPool
import com.bumptech.glide.util.pool.FactoryPools

/** Builds object pools. */
object ObjectPools {

    /** A pool, safe across threads, that keeps up to [size] free objects and makes new ones with [factory]. */
    @JvmStatic
    fun <T : FactoryPools.Poolable> threadSafe(size: Int, factory: FactoryPools.Factory<T>): ObjectPool {
        // The unchecked cast lets ObjectPool take a pool of any Poolable type.
        @Suppress("UNCHECKED_CAST")
        return ObjectPool(FactoryPools.threadSafe(size, factory) as androidx.core.util.Pools.Pool<Any>)
    }
}
