/*
 * Wraps a provider in a cache, so its value is computed once under a lock and kept for every later
 * caller on any thread.
 */
package mf

/**
 * Wraps providers so that each hands out one value: the first getValue asks the wrapped provider,
 * later calls return the same value.
 */
object Providers {

    @JvmStatic
    fun of(delegate: Provider): Provider {
        // A provider that already caches is handed back as it is.
        return if (delegate is CachingProvider) delegate else CachingProvider(delegate)
    }

    private class CachingProvider(private var delegate: Provider?) : Provider {
        /**
         * Volatile, so a value written inside the lock is seen by threads that read it outside the
         * lock.
         */
        @Volatile
        private var value: Any? = UNSET

        override fun getValue(): Any? {
            var result = value
            // UNSET, not null, marks the empty state, so a null from the wrapped provider is also
            // kept and never asked for again.
            if (result === UNSET) {
                synchronized(this) {
                    result = value
                    // Checked again under the lock, because another thread may have filled the
                    // value while this one waited.
                    if (result === UNSET) {
                        result = delegate!!.getValue()
                        value = result
                        // The wrapped provider is no longer needed once the value is kept.
                        delegate = null
                    }
                }
            }
            return result
        }
    }

    private val UNSET = Any()
}
