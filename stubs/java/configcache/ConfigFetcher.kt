// Stand-in for remote config's fetch handler (remote config is not served here): the metadata in
// which each fetch's outcome and time are recorded.
package configcache

import android.content.SharedPreferences

class ConfigFetcher(@JvmField val fetchMetadata: FetchMetadata)

/** The stored outcome of the last fetch: -1 success, 1 failure, 2 throttled. */
class FetchMetadata(@JvmField val preferences: SharedPreferences) {
    @JvmField
    val lock = Any()

    fun recordFetchFailure() {
        synchronized(lock) {
            preferences.edit().putInt("last_fetch_status", 1).apply()
        }
    }

    fun recordFetchThrottled() {
        synchronized(lock) {
            preferences.edit().putInt("last_fetch_status", 2).apply()
        }
    }
}
